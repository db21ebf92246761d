package app.text;

public final class ToggleRunnable implements Runnable {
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
        // Kinds 0 and 1 set the date headers and pass the pending and display lists to sortWith in
        // opposite order. Any other kind removes the simple title filter.
        switch (kind) {
            case 0:
                wordAdapter.showDateHeaders = true;
                wordAdapter.sortWith(wordAdapter.pendingItems, wordAdapter.displayItems);
                return;
            case 1:
                wordAdapter.showDateHeaders = false;
                wordAdapter.sortWith(wordAdapter.displayItems, wordAdapter.pendingItems);
                return;
            default:
                wordAdapter.removeFilter("SIMPLE_WORD_TITLE_FILTER");
                return;
        }
    }
}
