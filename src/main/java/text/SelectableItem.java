/*
 * Fixes the view type at 0 and makes isSameContent delegate to equals, so a subclass's equals
 * decides content sameness; selected is a plain mutable field.
 */
package text;

import app.text.DiffableItem;

/**
 * A list row that can be selected (the voice rows of the speech settings). A row of one view type,
 * whose content is the same when it is equal.
 */
public abstract class SelectableItem extends DiffableItem {
    public boolean selected;

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public boolean isSameContent(DiffableItem other) {
        return equals(other);
    }
}
