/*
 * Runnable that either makes the n-gram chart redraw (action 0) or moves focus to its phrase field
 * (any other action), acting on the view it was given.
 */
package app.wordedit;

import android.view.View;

import w8.Checks;

public final class ViewActionRunnable implements Runnable {
    public final int action;
    public final NgramChartView chartView;

    public ViewActionRunnable(NgramChartView ngramChartView, int action) {
        this.action = action;
        this.chartView = ngramChartView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int action = this.action;
        NgramChartView this$0 = this.chartView;
        switch (action) {
            case 0:
                Checks.checkNotNullParameter(this$0, "this$0");
                // invalidate only schedules a redraw; the chart then draws through its renderer on
                // a later frame.
                this$0.chart.invalidate();
                return;
            default:
                Checks.checkNotNullParameter(this$0, "this$0");
                View editText = this$0.phrasesInput;
                if (editText != null) {
                    editText.requestFocus();
                    return;
                } else {
                    Checks.throwUninitializedPropertyAccessException("etPhrases");
                    throw null;
                }
        }
    }
}
