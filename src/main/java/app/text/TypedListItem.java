/*
 * Abstract list item whose view type is fixed at construction and returned by getViewType, which
 * subclasses may override.
 */
package app.text;

import app.ui.language.ListItem;

public abstract class TypedListItem extends ListItem {
    public final int viewType;

    public TypedListItem(int viewType) {
        this.viewType = viewType;
    }

    @Override
    public int getViewType() {
        return viewType;
    }
}
