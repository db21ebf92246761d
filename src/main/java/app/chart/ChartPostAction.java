/*
 * A Runnable for a LineChart: run sets the view-port offsets to 0 on the left, top and bottom and
 * to offsetRight on the right, then calls invalidate so the chart redraws with them.
 */
package app.chart;

import com.github.mikephil.charting.charts.LineChart;

/**
 * Posted to a chart once it is laid out: sets the chart's right view-port offset (the width kept
 * free for the line labels; 0 gives the chart its full width) and redraws.
 */
public final class ChartPostAction implements Runnable {
    public final LineChart chart;
    public final float offsetRight;

    public ChartPostAction(LineChart chart, float offsetRight) {
        this.chart = chart;
        this.offsetRight = offsetRight;
    }

    @Override
    public void run() {
        chart.getViewPortHandler().restrainViewPort(0f, 0f, offsetRight, 0f);
        chart.invalidate();
    }
}
