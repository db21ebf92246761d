/*
 * Acts as a list filter whose behaviour is picked by an integer kind and a single stored value.
 * accepts screens AddTopicAction entries, by a differing language code for kind 1 or by a
 * case-insensitive name match otherwise. acceptsItem screens WordItem entries, by a text or
 * translation search for kind 3 or by learned state otherwise. Entries of any other class pass
 * both checks. The value must match what the chosen branch casts it to: a String for the code and
 * search branches, or a ShowGroupMode for the learned-state branch.
 */
package app.ui.language;

import androidx.annotation.NonNull;
import kotlin.NoWhenBranchMatchedException;

import app.practice2.Language;
import app.practice2.Word;
import app.text.AddTopicAction;
import app.text.DiffableItem;
import app.text.ItemFilter;
import app.text.ShowGroupMode;
import app.text.TypedListItem;
import app.text.WordItem;
import app.util.text.StringUtils;

import java.util.Locale;
import java.util.Objects;

public final class LanguageFilter implements ItemFilter
{
    public final int kind;
    public final Object value;

    public LanguageFilter(ShowGroupMode mode)
    {
        // Kind 4 is not special-cased by either method, so it falls to matchesName in accepts and
        // to matchesLearnedMode in acceptsItem.
        this.kind = 4;
        this.value = mode;
    }

    public final boolean accepts(@NonNull DiffableItem item)
    {
        Object value = this.value;
        int kind = this.kind;

        switch (kind)
        {
            case 1:
                return this.hasOtherLanguage(item, value);

            default:
                return this.matchesName(item, value);
        }
    }

    private boolean hasOtherLanguage(@NonNull DiffableItem item, @NonNull Object value)
    {
        if (item instanceof AddTopicAction)
        {
            Language language = ((AddTopicAction) item).topic.language;
            String languageCode = null;
            if (null != language)
            {
                languageCode = language.code;
            }

            // A topic without a language compares as null, so it passes whenever the stored code
            // is not null; a topic in the stored language is dropped.
            return !Objects.equals(languageCode, (String) value);
        }
        else
        {
            return true;
        }
    }

    private boolean matchesName(@NonNull DiffableItem item, @NonNull Object value)
    {
        if (item instanceof AddTopicAction)
        {
            // Both sides are lowered with Locale.ROOT, so a pattern Fr keeps a topic named French
            // Verbs.
            String pattern = ((String) value).toLowerCase(Locale.ROOT);

            String sectionName = ((AddTopicAction) item).topic.text;
            sectionName = sectionName.toLowerCase(Locale.ROOT);

            return StringUtils.contains(sectionName, pattern);
        }
        else
        {
            return true;
        }
    }

    /**
     * Kind 3 searches word text and translation; every other kind filters by learned state, with
     * value as a ShowGroupMode.
     */
    public final boolean acceptsItem(@NonNull TypedListItem item)
    {
        Object value = this.value;
        int kind = this.kind;

        switch (kind)
        {
            case 3:
                return this.matchesQuery(item, value);

            default:
                return this.matchesLearnedMode(item, value);
        }
    }

    private boolean matchesLearnedMode(@org.jetbrains.annotations.NotNull TypedListItem item, Object mode)
    {
        if (item instanceof WordItem)
        {
            WordItem card = (WordItem) item;
            int ordinal = ((ShowGroupMode) mode).ordinal();
            Word word = card.word;
            // Ordinal 0 keeps only learned words, 1 keeps only unlearned ones and 2 keeps every
            // word; any further constant throws NoWhenBranchMatchedException.
            if (ordinal == 0)
            {
                return word.learned;
            }

            if (ordinal != 1)
            {
                if (ordinal != 2)
                {
                    throw new NoWhenBranchMatchedException();
                }
            }
            else if (word.learned)
            {
                return false;
            }
        }

        return true;
    }

    private boolean matchesQuery(@org.jetbrains.annotations.NotNull TypedListItem item, Object query)
    {
        if (item instanceof WordItem)
        {
            WordItem card = (WordItem) item;
            // Lowered with the default locale, unlike matchesName. The translation is checked only
            // when the word text is null or does not match, and a word where neither matches is
            // dropped.
            String pattern = ((String) query).toLowerCase();
            Word word = card.word;
            String wordText = word.text;
            boolean filtered = false;
            if (null != wordText)
            {
                wordText = wordText.toLowerCase();
                filtered = StringUtils.contains(wordText, pattern);
            }
            if (!(filtered))
            {
                wordText = word.translation;

                if (null != wordText)
                {
                    wordText = wordText.toLowerCase();
                    filtered = StringUtils.contains(wordText, pattern);
                }

                if (!(filtered))
                {
                    return false;
                }
            }
        }

        return true;
    }

    public LanguageFilter(String query, int kind)
    {
        this.kind = kind;

        // Every branch stores the query unchanged, so value is the same String whatever kind is
        // given.
        switch (kind)
        {
            case 1:
                this.value = query;
                break;

            default:
                switch (kind)
                {
                    case 2:
                        this.value = query;
                        break;

                    default:
                        this.value = query;
                }
        }
    }
}
