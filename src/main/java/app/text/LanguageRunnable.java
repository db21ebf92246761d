/*
 * Adds or removes a language filter on a section list adapter as a deferred task, keyed by the
 * language string.
 */
package app.text;

import app.ui.language.LanguageFilter;
import text.SectionListAdapter;

public final class LanguageRunnable implements Runnable {
    public final int kind;
    public final SectionListAdapter adapter;
    public final String language;

    public LanguageRunnable(SectionListAdapter constantDialogListener, String language, int kind) {
        this.kind = kind;
        this.adapter = constantDialogListener;
        this.language = language;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int kind = this.kind;
        String language = this.language;
        SectionListAdapter sectionAdapter = this.adapter;
        // Kind 0 removes the filter; any other kind adds a LanguageFilter for the same string, so
        // adding and removing use one key.
        switch (kind) {
            case 0:
                sectionAdapter.removeFilter(language);
                return;
            default:
                sectionAdapter.addFilter(new LanguageFilter(language, 1), language);
                return;
        }
    }
}
