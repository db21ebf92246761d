package app.wordedit;

import android.content.res.Resources;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the n-gram lines of NgramChartView; resources give it the chart's sizes and colours.
 */
public final class NgramChartRenderer extends LineChartRenderer {
    public final Resources resources;

    public NgramChartRenderer(Resources resources, LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.resources = resources;
    }
}
