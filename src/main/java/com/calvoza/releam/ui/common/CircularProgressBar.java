package com.calvoza.releam.ui.common;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.cache.StyleableIds;

import com.calvoza.releam.R;

/**
 * Draws a ring with a progress arc on top. Progress is a percentage, where 100 is a full circle.
 */
public class CircularProgressBar extends View {

    public static final int defaultProgress = 0;

    public final Paint ringPaint, //Paint object for the 'ring'
            progressPaint; //Paint object for the 'progress'
    public final RectF arcBounds; //Dimensions of the 'progress' arc
    public int strokeWidth,
    //Size of the 'ring' stroke width
    progressStrokeWidth,
    //Size of the 'progress' stroke width
    currentProgress;
    public int fromProgress = -1, targetProgress; //Used for animation
    public long animationStartTime = -1;
    public final int animationDuration = 400; //milliseconds
    public boolean animating;
    public final LinearInterpolator interpolator = new LinearInterpolator();

    //region ---- Constructors----
    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arcBounds = new RectF();
        // Without attributes the paints keep the default fill style and the stroke widths stay 0.
        if (attrs != null) {
            ringPaint.setStyle(Paint.Style.STROKE);
            progressPaint.setStyle(Paint.Style.STROKE);
            final TypedArray a = context.getTheme().obtainStyledAttributes(
                    attrs,
                    StyleableIds.primaryAttrIds,
                    0, 0);

            try {
                // Indices refer to positions in StyleableIds.primaryAttrIds, not to R.styleable.
                currentProgress = a.getInteger(0, defaultProgress); //[0] progress
                progressPaint.setColor(a.getColor(1, Color.BLACK)); //[1] progressColor
                ringPaint.setColor(a.getColor(2, Color.LTGRAY)); //[2] ringColor
                strokeWidth = a.getDimensionPixelSize(3, context.getResources()
                        .getDimensionPixelSize(R.dimen.default_circularprogressbar_stroke_width)); //[3] strokeWidth
            } finally {
                a.recycle();
            }
            // The progress stroke is 1.5 times the ring stroke, truncated. For example, 5 px gives
            // 7.
            progressStrokeWidth = (int) (strokeWidth * 1.5f);
            ringPaint.setStrokeWidth(strokeWidth);
            progressPaint.setStrokeWidth(progressStrokeWidth);
        }

    }
    //endregion

    //region ----- //value setters and getters for external manipulation of this view's data

    public int getProgress() {
        // While animating, this returns the target rather than the interpolated value being drawn.
        return (animating) ? targetProgress : currentProgress;
    }

    //progress value is internally stored as is (not translated to a value between 0 and 360)

    /**
     * This is meant to be used when the data is to be updated immediately,
     * without any animation on the alteration
     */
    public void setProgressImmediately(final int progress) {
        currentProgress = progress;
        invalidate();
    }

    /**
     * Animates the progress from its current value to the new one
     */
    public void setProgress(final int newProgress) {
        // A call during an animation restarts the timing from the value currently shown.
        targetProgress = newProgress;
        animationStartTime = System.currentTimeMillis();
        fromProgress = currentProgress;
        if (!animating) {
            animating = true;
            invalidate();
        }
    }

    public void setRingColor(final int ringColor) {
        ringPaint.setColor(ringColor);
    }

    public void setProgressColor(final int newColor) {
        final ValueAnimator colorAnimation = ValueAnimator.ofArgb(progressPaint.getColor(), newColor);
        colorAnimation.setDuration(400); // milliseconds
        colorAnimation.addUpdateListener(animation -> {
            int color = (int) animation.getAnimatedValue();
            progressPaint.setColor(color);
        });
        colorAnimation.start();
    }
    //endregion

    /**
     * Keeps the view square and fits the arc bounds inside the progress stroke.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int expectedWidth = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        final int expectedHeight = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // The view is always square, using the smaller of the two sizes.
        final int min = Math.min(expectedWidth, expectedHeight);
        setMeasuredDimension(min, min);

        // The arc is inset by half the progress stroke so the thick stroke is not clipped. For
        // example, a 6 px stroke gives a 3 px inset.
        final float arcBoundPadding = progressStrokeWidth / 2f;
        if (Float.isNaN(arcBoundPadding)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }
        final int intValue = Math.round(arcBoundPadding);
        float toFloat = intValue;
        arcBounds.set(toFloat, toFloat, getMeasuredWidth() - intValue, getMeasuredHeight() - intValue);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final long animationTime = System.currentTimeMillis() - animationStartTime;
        Log.d("ANIM", "animationTime: " + animationTime);
        // -1 marks no animation. While it is set, the stale start time, which is -1 before the
        // first setProgress, is ignored.
        if (fromProgress != -1 && targetProgress != -1) {
            if (animationTime < animationDuration && currentProgress != targetProgress) {
                final float animationProgress = interpolator.getInterpolation(animationTime / (float) animationDuration);
                Log.d("ANIM", "animationProgress: " + animationProgress);
                // Example: from 20 to 80, 200 ms into the 400 ms animation, the value is 50.
                currentProgress = (int) ((targetProgress - fromProgress) * animationProgress + fromProgress);
                this.postInvalidateOnAnimation();
            } else { // Animation was finished
                // Clearing the markers makes later frames draw currentProgress without recomputing
                // it.
                currentProgress = targetProgress;
                fromProgress = -1;
                targetProgress = -1;
                animating = false;
            }
        }
        canvas.drawOval(arcBounds, ringPaint);          //Draw the 'ring'
        Log.d("ANIM", "currentProgress: " + currentProgress);
        // The sweep starts at the top (-90°) and runs clockwise. For example, progress 25 sweeps
        // 90°.
        canvas.drawArc(arcBounds, -90, (360 * currentProgress / 100f), false, progressPaint);
    }

}
