/*
 * Wraps one Language for the languages list; its fixed view type 1 makes LanguageAdapter bind it
 * to a language row rather than a divider.
 */
package app.ui.language;

import androidx.annotation.NonNull;

import app.practice2.Language;

/**
 * Represents a language.
 */
public final class LanguageItem extends ListItem
{
    @Override
    public final int getViewType()
    {
        return this.viewType;
    }

    @NonNull
    public final Language language;
    public final int viewType;

    public LanguageItem(@NonNull Language language)
    {
        this.language = language;
        this.viewType = 1;
    }
}
