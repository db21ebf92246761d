package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Stand-in for the MPAndroidChart class of this name (the chart library is not served here):
 * draws each data set as straight segments scaled into the content area.
 */
public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mRenderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void drawData(Canvas canvas) {
        LineData data = mChart.getData();
        if (data == null) {
            return;
        }
        float maxX = 1f;
        float maxY = 0f;
        for (LineDataSet set : data.getDataSets()) {
            for (Entry entry : set.getValues()) {
                maxX = Math.max(maxX, entry.getX());
                maxY = Math.max(maxY, entry.getY());
            }
        }
        if (maxY <= 0f) {
            maxY = 1f;
        }
        RectF area = mViewPortHandler.getContentRect();
        for (LineDataSet set : data.getDataSets()) {
            mRenderPaint.setColor(set.getColor());
            mRenderPaint.setStrokeWidth(set.getLineWidth());
            List<Entry> values = set.getValues();
            for (int i = 1; i < values.size(); i++) {
                Entry from = values.get(i - 1);
                Entry to = values.get(i);
                canvas.drawLine(area.left + area.width() * from.getX() / maxX, area.bottom - area.height() * from.getY() / maxY,
                        area.left + area.width() * to.getX() / maxX, area.bottom - area.height() * to.getY() / maxY, mRenderPaint);
            }
        }
    }
}
