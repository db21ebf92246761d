/*
 * List entry whose fixed view type 2 makes LanguageAdapter inflate a divider row.
 */
package app.ui.language;

/**
 * Represents a divider item.
 */
public final class DividerItem extends ListItem
{
    @Override
    public final int getViewType()
    {
        return this.viewType;
    }

    public final int viewType;

    public DividerItem()
    {
        this.viewType = 2;
    }
}
