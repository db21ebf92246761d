/*
 * Applies a search-state change to the topic adapter; only mode 4 acts, removing the filter under
 * SectionFilter.KEY, while filters under other keys keep hiding their rows.
 */
package app.text;

import filter.SectionFilter;
import text.SectionListAdapter;

/**
 * A change of the topic list's search state, run through the adapter. Mode 4, the one the search
 * collapse uses, drops the title search filter, so every topic shows again.
 */
public final class SearchStateTask implements Runnable {
    public final SectionListAdapter adapter;
    public final int mode;

    public SearchStateTask(SectionListAdapter adapter, int mode) {
        this.adapter = adapter;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (mode == 4) {
            adapter.removeFilter(SectionFilter.KEY);
        }
    }
}
