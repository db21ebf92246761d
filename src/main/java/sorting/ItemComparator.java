/*
 * Sorts DiffableItem rows by a string key. The key is the language code of an AddTopicAction's
 * topic, or the empty string for other items and for topics with no language or code.
 */
package sorting;

import java.util.Comparator;

import app.text.AddTopicAction;
import app.text.DiffableItem;

/**
 * Orders topic rows by their language code (topics without a language, as "", first), so the
 * language list can put one header before each run. kind 4 is the only kind the lists use. The
 * sort is stable, so rows of one language keep their order.
 */
public final class ItemComparator implements Comparator<DiffableItem> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(DiffableItem first, DiffableItem second) {
        // String.compareTo is lexicographic and case-sensitive: "de" sorts before "en", and any
        // uppercase code sorts before all lowercase ones.
        return languageKey(first).compareTo(languageKey(second));
    }

    private static String languageKey(DiffableItem item) {
        if (item instanceof AddTopicAction) {
            AddTopicAction row = (AddTopicAction) item;
            if (row.topic.language != null && row.topic.language.code != null) {
                return row.topic.language.code;
            }
        }
        return "";
    }
}
