/*
 * Reacts to edits of the chart's phrase input by starting a PhraseFilterTask, and offers splitAt
 * to rewrite separators as line breaks. The editing flag ties the two together: splitAt raises it
 * around its own replacements, so the changes it makes start no lookups of their own.
 */
package app.wordedit;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Watches the phrases input of an NgramChartView: after each edit the separators typed are turned
 * into line breaks and a lookup is started (PhraseFilterTask action 0).
 */
public final class PhraseTextWatcher implements TextWatcher {
    public final NgramChartView chartView;
    /** True while this watcher edits the text itself, so that edit starts no second lookup. */
    public boolean editing;

    public PhraseTextWatcher(NgramChartView chartView) {
        this.chartView = chartView;
    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable text) {
        if (!editing) {
            new PhraseFilterTask(this, text, chartView, 0).invoke();
        }
    }

    /**
     * Puts a line break in place of each separator and drops the spaces after it, so "a, b" gives
     * "a\nb": each phrase stands on its own line.
     */
    public static void splitAt(PhraseTextWatcher watcher, Editable text, char separator) {
        watcher.editing = true;
        try {
            // The length is read again on each pass because replace can shorten the text. After a
            // replacement the loop goes on just past the new line break.
            for (int i = 0; i < text.length(); i++) {
                if (text.charAt(i) == separator) {
                    int end = i + 1;
                    // Only plain spaces are dropped, so a tab or line break after the separator
                    // stays; "a,  b" with a comma separator becomes "a\nb".
                    while (end < text.length() && text.charAt(end) == ' ') {
                        end++;
                    }
                    text.replace(i, end, "\n");
                }
            }
        } finally {
            // Cleared in finally, so a failing replace cannot leave the flag set and every later
            // edit ignored.
            watcher.editing = false;
        }
    }
}
