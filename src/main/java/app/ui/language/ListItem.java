package app.ui.language;

import app.text.ItemCollection;

/**
 * Base class for the items of the languages list.
 */
public abstract class ListItem extends ItemCollection
{
    /**
     * The adapter picks a layout from this: 2 gives a divider, anything else a language row.
     */
    public abstract int getViewType();
}
