/*
 * Filters the topic list's items: rows other than AddTopicAction always pass, and a topic passes
 * when its lower-cased title contains the lower-cased query.
 */
package filter;

import java.util.Locale;

import app.text.AddTopicAction;
import app.text.DiffableItem;
import app.text.ItemFilter;

/**
 * The topic list's search: keeps topics whose title contains the query, ignoring case. The adapter
 * keeps it under KEY.
 */
public final class SectionFilter implements ItemFilter {
    public static final String KEY = "SIMPLE_SECTION_TITLE_FILTER";
    public final String query;

    public SectionFilter(String query) {
        this.query = query;
    }

    @Override
    public boolean accepts(DiffableItem item) {
        if (!(item instanceof AddTopicAction)) {
            return true;
        }
        String title = ((AddTopicAction) item).topic.text;
        // Locale.ROOT keeps case folding the same on every device; a query "FO" matches "Food",
        // and a null title never matches.
        return title != null && title.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }
}
