/*
 * Extends the chart library's line renderer. At construction it converts fixed sp and dp sizes
 * into pixels for the current display: the label text size, the gap before a label, and the widest
 * room a label may take. The pixel values are fixed from then on, so a later change of display
 * metrics does not resize them.
 */
package app.wordedit;

import android.content.res.Resources;
import android.graphics.Paint;
import android.util.TypedValue;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the n-gram lines of NgramChartView; resources give it the chart's sizes and colours.
 */
public final class NgramChartRenderer extends LineChartRenderer {
    public final Resources resources;
    /** Measures the phrase labels beside the lines' ends. */
    public final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** Space between a line's end and its label, in pixels. */
    public final float labelPadding;
    /** The widest room the labels may take at the chart's right, in pixels. */
    public final float maxLabelWidth;

    public NgramChartRenderer(Resources resources, LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        this.resources = resources;
        // 12 sp also scales with the user's font size, while the two dp values scale only with
        // density; for example, 8 dp is 16 px at density 2.
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12f, resources.getDisplayMetrics()));
        labelPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, resources.getDisplayMetrics());
        maxLabelWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120f, resources.getDisplayMetrics());
    }
}
