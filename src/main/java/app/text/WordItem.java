/*
 * Wraps a word as a word-list row and passes view type 1 to the base item. Equality and hashing
 * both use the word and the hide flag, so the same word in another hide mode counts as a different
 * row.
 */
package app.text;

import app.practice2.Word;

/**
 * A word row of WordAdapter (view type 1). hideTranslation hides the translation (no-spoiler
 * mode); isSelected marks the row in action mode.
 */
public final class WordItem extends TypedListItem {
    public final Word word;
    public final boolean hideTranslation;
    /**
     * Left out of equals and hashCode, so selecting or deselecting a row leaves it equal to what
     * it was before.
     */
    public boolean isSelected;

    public WordItem(Word word, boolean hideTranslation) {
        super(1);
        this.word = word;
        this.hideTranslation = hideTranslation;
    }

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof WordItem && ((WordItem) obj).word.equals(word)
                && ((WordItem) obj).hideTranslation == hideTranslation;
    }

    @Override
    public final int hashCode() {
        return word.hashCode() * 31 + (hideTranslation ? 1 : 0);
    }
}
