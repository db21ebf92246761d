/*
 * A vertical LinearLayout that draws a step track behind its children: one dashed line from the
 * vertical center of the first child to that of the last, and a marker circle at each child's
 * center on the same x. The paints are built once; onDraw works only from current child positions,
 * so the track follows layout changes on each redraw.
 */
package com.calvoza.releam.ui.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.calvoza.releam.R;

import app.eventloop.DatabaseHolder;

import java.util.Iterator;

// Draws a dashed vertical line through the children with a circle at each child's center
public final class StepView extends LinearLayout {

    public StepView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setOrientation(VERTICAL);
        // ViewGroups skip onDraw by default; without this the track would never be drawn.
        setWillNotDraw(false);
    }

    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float circleRadius;
    public final Paint fillPaint;
    public final Paint strokePaint;

    {
        // The instance initializer runs right after the super constructor, so getContext() is
        // already valid here.
        circleRadius = getContext().getResources().getDimension(R.dimen.dp_6);

        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getContext().getColor(R.color.on_surface_30));
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp_1));

        float dashLen = getContext().getResources().getDimension(R.dimen.dp_6);
        // Equal on and off lengths give 6dp dashes with 6dp gaps, starting at phase 0.
        linePaint.setPathEffect(new DashPathEffect(new float[] { dashLen, dashLen }, 0f));

        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(getContext().getColor(R.color.on_surface_30));
        strokePaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp_1));

        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        TypedValue typedValue = new TypedValue();
        getContext().getTheme().resolveAttribute(R.attr.colorSurface, typedValue, true);
        // Filling with the surface color covers the dashed line inside each circle, leaving only
        // the outlined ring.
        fillPaint.setColor(typedValue.data);
        fillPaint.setStrokeWidth(getContext().getResources().getDimension(R.dimen.dp_1));
    }

    private float getLineX() {
        // Places each circle's left edge on the padding: with 16px padding and a 12px radius the
        // line sits at x = 28px, each circle spanning 16 to 40px.
        return getPaddingLeft() + circleRadius;
    }

    @Override
    public void onDraw(@NonNull Canvas canvas) {
        super.onDraw(canvas);

        if (getChildCount() == 0) return;

        View firstChild = getChildAt(0);
        float firstChildCenterY = firstChild.getY() + firstChild.getHeight() / 2f;

        View lastChild = getChildAt(getChildCount() - 1);
        float lastChildCenterY = lastChild.getY() + lastChild.getHeight() / 2f;

        // Drawn before the circles so they cover it; with a single child both ends of the line
        // coincide.
        canvas.drawLine(getLineX(), firstChildCenterY, getLineX(), lastChildCenterY, linePaint);

        for (Iterator iterator = DatabaseHolder.getChildViews(this).iterator(); iterator.hasNext();) {
            View child = (View) iterator.next();
            float childCenterY = child.getY() + child.getHeight() / 2f;

            canvas.drawCircle(getLineX(), childCenterY, circleRadius, fillPaint);
            canvas.drawCircle(getLineX(), childCenterY, circleRadius, strokePaint);
        }
    }
}
