package app.text;

import java.util.Comparator;

public final class ToggleRunnable implements Runnable {
    /** Word rows by their text, ignoring case (the alphabetical sort). */
    static final Comparator<TypedListItem> BY_TEXT = (a, b) ->
            String.CASE_INSENSITIVE_ORDER.compare(((WordItem) a).word.text, ((WordItem) b).word.text);
    /** Word rows newest first (the date sort). */
    static final Comparator<TypedListItem> BY_DATE = (a, b) ->
            Long.compare(((WordItem) b).word.createdTime, ((WordItem) a).word.createdTime);

    public final int kind;
    public final WordAdapter adapter;

    public ToggleRunnable(WordAdapter wordAdapter, int kind) {
        this.kind = kind;
        this.adapter = wordAdapter;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        WordAdapter wordAdapter = this.adapter;
        // Kinds 0 and 1 set the date headers and pass the text and date orders to sortWith in
        // opposite order (the last is primary). Any other kind removes the simple title filter.
        switch (kind) {
            case 0:
                wordAdapter.showDateHeaders = true;
                wordAdapter.sortWith(BY_TEXT, BY_DATE);
                return;
            case 1:
                wordAdapter.showDateHeaders = false;
                wordAdapter.sortWith(BY_DATE, BY_TEXT);
                return;
            default:
                wordAdapter.removeFilter("SIMPLE_WORD_TITLE_FILTER");
                return;
        }
    }
}
