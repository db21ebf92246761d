/*
 * List entry for one language, with speak and reverse flags that both start true. Identity and
 * content are kept apart: equals and hashCode look only at the language, while isSameContent also
 * compares both flags. So the same language with a changed flag counts as the same item with
 * different content.
 */
package app.text;

import java.util.Objects;

import app.practice2.Language;

public final class LanguageData extends DiffableItem {
    public final Language language;
    public boolean reverseEnabled;
    public boolean speakEnabled;

    public LanguageData(Language language) {
        this.language = language;
        this.speakEnabled = true;
        this.reverseEnabled = true;
    }

    /** Language headers are view type 2 in LanguageListAdapter; topic rows are 1. */
    @Override
    public final int getViewType() {
        return 2;
    }

    @Override // app.text.DiffableItem
    public final boolean isSameContent(DiffableItem diffableItem) {
        if (diffableItem instanceof LanguageData) {
            LanguageData languageData = (LanguageData) diffableItem;
            // For example, two entries for one language, one with speak turned off, are equal but
            // do not have the same content.
            if (Objects.equals(this.language, languageData.language) && this.speakEnabled == languageData.speakEnabled && this.reverseEnabled == languageData.reverseEnabled) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only the language is printed; the flags do not appear.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("LanguageData(language=");
        sb.append(this.language);
        sb.append(")");
        return sb.toString();
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LanguageData)) {
            return false;
        }
        if (!Objects.equals(this.language, ((LanguageData) obj).language)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes only the language, which keeps it consistent with equals.
        return this.language.hashCode();
    }

    // The language lists read and set the two flags under these names.
    public final boolean isSpeakEnabled() {
        return speakEnabled;
    }

    public final void setSpeakEnabled(boolean enabled) {
        speakEnabled = enabled;
    }

    public final boolean isReverseEnabled() {
        return reverseEnabled;
    }

    public final void setReverseEnabled(boolean enabled) {
        reverseEnabled = enabled;
    }
}
