/*
 * A FrameLayout that shows and hides itself, either at once or with a circular reveal, optionally
 * after a delay. showAfterLatency and hideAfterLatency either call animateShow and animateHide
 * directly or post them as a RevealRunnable wrapped in DetachCheckRunnable after latency
 * milliseconds. A circular hide shrinks a circle from revealRadius to zero around the point from
 * getCenterPoints. A circular show makes the view visible and hands the rest to a pre-draw
 * listener. setRevealCenter sets the center and the radius rule; without it both fall back to the
 * bottom middle of the view.
 */
package com.calvoza.releam.ui.common;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.widget.FrameLayout;

import app.ui.dialog.RevealAnimatorListener;
import app.ui.dialog.RevealRunnable;

import listeners.PracticeDismissListener;

import app.storage.DetachCheckRunnable;

public class RevealFrameLayout extends FrameLayout {
    public static final int DEFAULT_LATENCY = 0;
    /**
     * Delay in milliseconds used by both AfterLatency methods; 0 runs the show or hide
     * synchronously instead of posting it.
     */
    public int latency;
    /**
     * The latest reveal animator; both animate methods cancel it before starting new work, so two
     * reveals never overlap on this view.
     */
    public Animator revealAnimator;
    private final Path revealPath = new Path();
    /**
     * Milliseconds, truncated to a long when applied to the animator.
     */
    public final double revealDuration = 300.0;
    public float revealRadius;
    /**
     * -1 in either coordinate means no center was set, and getCenterPoints then uses the bottom
     * middle.
     */
    public int centerX = -1;
    public int centerY = -1;
    /**
     * Set only by setRevealCenter; it switches updateRevealRadius from the diagonal formula to the
     * plain width.
     */
    public boolean hasCustomCenter;
    public boolean useCircularReveal;

    public RevealFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public RevealFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, 0);
    }

    public final int getOpenLatency() {
        return latency;
    }

    public final void setLatency(int latency) {
        this.latency = latency;
    }

    public final void setRevealCenter(int x, int y) {
        hasCustomCenter = true;
        centerX = x;
        centerY = y;
        // Width may still be 0 if the view is not laid out yet, so animateHide recomputes the
        // radius before animating.
        updateRevealRadius();
    }

    public final void showAfterLatency() {
        int delay = latency;
        if (delay == 0) {
            animateShow();
        } else {
            // The view's message queue runs it later; for example latency 150 shows the view about
            // 150 ms from now.
            postDelayed(new DetachCheckRunnable(0, this, new RevealRunnable(this, 1)), delay);
        }
    }

    public final void animateShow() {
        // 0 is View.VISIBLE, so showing an already visible view does nothing unless a reveal is
        // still running.
        if (getVisibility() == 0 && (revealAnimator == null || !revealAnimator.isRunning())) {
            return;
        }
        // Cancelling first stops a running hide from finishing after the view has been made
        // visible again.
        if (useCircularReveal) {
            Animator animator = revealAnimator;
            if (animator != null) {
                animator.cancel();
            }
            setVisibility(0);
            // The reveal needs the view's laid-out size, so it is left to a pre-draw listener
            // rather than started here.
            getViewTreeObserver().addOnPreDrawListener(new PracticeDismissListener(this, 2));
            return;
        }
        // Without circular reveal the view simply becomes visible.
        setVisibility(0);
    }

    // Gives the pre-draw listener access to the reveal center.
    public static final float[] centerPointsOf(RevealFrameLayout revealFrameLayout) {
        return revealFrameLayout.getCenterPoints();
    }

    private float[] getCenterPoints() {
        float x;
        float y;
        int i = centerX;
        // Example with no center set, width 400 and height 600: the point is (200, 600), the
        // middle of the bottom edge.
        if (i == -1 || centerY == -1) {
            x = getWidth() / 2.0f;
            y = getHeight();
        } else {
            x = i;
            y = centerY;
        }
        return new float[]{x, y};
    }

    public final void hideAfterLatency() {
        int delay = latency;
        if (delay == 0) {
            animateHide();
        } else {
            postDelayed(new DetachCheckRunnable(0, this, new RevealRunnable(this, 0)), delay);
        }
    }

    public final void animateHide() {
        // INVISIBLE and GONE views are already hidden, so nothing is done.
        if (getVisibility() != 0) {
            return;
        }
        if (!useCircularReveal) {
            // 8 is View.GONE.
            setVisibility(8);
            return;
        }
        Animator animator = revealAnimator;
        if (animator != null) {
            animator.cancel();
        }
        updateRevealRadius();
        float[] centerPoints = getCenterPoints();
        // The circle shrinks from revealRadius to 0; center coordinates are truncated to whole
        // pixels.
        Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(this, (int) centerPoints[0], (int) centerPoints[1], revealRadius, 0.0f);
        revealAnimator = createCircularReveal;
        if (createCircularReveal != null) {
            // If the factory returned null, no animator is stored and the view stays visible.
            createCircularReveal.addListener(new RevealAnimatorListener(this, 0));
        }
        Animator animator2 = revealAnimator;
        if (animator2 != null) {
            animator2.setDuration((long) revealDuration);
        }
        Animator animator3 = revealAnimator;
        if (animator3 != null) {
            animator3.start();
        }
    }

    public final void updateRevealRadius() {
        float radius;
        // A custom center uses the view's width as the radius, which need not reach every corner.
        if (hasCustomCenter) {
            radius = getWidth();
        } else {
            // From the bottom-middle center the farthest points are the top corners, so the radius
            // is sqrt((w/2)^2 + h^2); width 400 and height 300 give sqrt(40000 + 90000), about
            // 360.6.
            double pow = Math.pow((double) (getWidth() / 2.0f), 2.0d);
            radius = (float) Math.sqrt(Math.pow((double) getHeight(), 2.0d) + pow);
        }
        revealRadius = radius;
    }

    @Override
    public final boolean drawChild(Canvas canvas, View view, long drawingTime) {
        return super.drawChild(canvas, view, drawingTime);
    }
}
