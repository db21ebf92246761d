/*
 * Abstract list item that adds a content comparison against another diffable item.
 */
package app.text;

import app.ui.language.ListItem;

public abstract class DiffableItem extends ListItem {
    public abstract boolean isSameContent(DiffableItem other);
}
