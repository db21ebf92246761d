/*
 * Recycler view holder that keeps a row's binding, with the binding's root as its item view, and
 * stores the import action as a raw one-argument callback.
 */
package app.text;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.LanguageItemBaseBinding;
import app.topic.ImportAction;

public final class CardItemViewHolder extends RecyclerView.ViewHolder {
    public static final int DEFAULT_VIEW_TYPE = 0;
    public final LanguageItemBaseBinding binding;
    public final kotlin.jvm.functions.Function1 callback;

    public CardItemViewHolder(LanguageItemBaseBinding languageItemBaseBinding, ImportAction importAction) {
        super(languageItemBaseBinding.getRoot());
        this.binding = languageItemBaseBinding;
        this.callback = importAction;
    }
}
