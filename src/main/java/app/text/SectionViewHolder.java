/*
 * Wraps a topic row's binding in a list holder whose item view is the binding's root, and keeps
 * the binding so the row can be filled later.
 */
package app.text;

import androidx.recyclerview.widget.q1_2;

import app.binding.ListItemSectionBindingImpl;

/**
 * Holder of a topic row (list_item_section); the swipe callback tells topic rows apart by it.
 */
public final class SectionViewHolder extends q1_2 {
    public final ListItemSectionBindingImpl binding;

    public SectionViewHolder(ListItemSectionBindingImpl binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
