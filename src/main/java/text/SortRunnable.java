/*
 * Assigns one of four comparators to the adapter's comparator field and does nothing more. The
 * list reorders when the adapter next refreshes, as setSort does right after running it. progress
 * also feeds the adapter's row percentage.
 */
package text;

import java.util.Comparator;

import app.practice2.Topic;
import app.text.AddTopicAction;

/**
 * Sets one of the topic list's four sorts on the adapter: 0 alphabetical, 1 newest created first,
 * 2 latest practised (updated) first, 3 highest learned share first.
 */
public final class SortRunnable implements Runnable {
    public final SectionListAdapter adapter;
    public final int kind;

    public SortRunnable(SectionListAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void run() {
        Comparator<AddTopicAction> comparator;
        switch (kind) {
            case 0:
                // CASE_INSENSITIVE_ORDER puts "apple" and "Apple" side by side.
                comparator = (a, b) -> String.CASE_INSENSITIVE_ORDER.compare(a.topic.text, b.topic.text);
                break;
            case 1:
                comparator = (a, b) -> Long.compare(b.topic.createdTime, a.topic.createdTime);
                break;
            case 2:
                comparator = (a, b) -> Long.compare(b.topic.updatedTime, a.topic.updatedTime);
                break;
            // Kind 3 and any other value outside 0 to 2 land here.
            default:
                comparator = (a, b) -> Float.compare(progress(b.topic), progress(a.topic));
                break;
        }
        adapter.comparator = comparator;
    }

    /** Learned words over all words (level over sortOrder once the counts are loaded), 0 for none. */
    static float progress(Topic topic) {
        // The float cast avoids integer division: level 3 over sortOrder 8 gives 0.375, not 0; a
        // negative level counts as 0.
        return topic.sortOrder > 0 ? Math.max(topic.level, 0) / (float) topic.sortOrder : 0f;
    }
}
