/*
 * Waits for the last moment before a RevealFrameLayout draws, when layout has given it a size. It
 * then builds the layout's circular reveal animator, stores it on the layout and starts it with a
 * RevealAnimatorListener attached.
 */
package listeners;

import android.animation.Animator;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

import com.calvoza.releam.ui.common.RevealFrameLayout;

/**
 * Pre-draw listener of a RevealFrameLayout being shown (kind 2, the kind its callers use): once
 * layout has sized the view it removes itself and starts the circular reveal from the layout's
 * center point out to its full radius.
 */
public final class PracticeDismissListener implements ViewTreeObserver.OnPreDrawListener {
    public final RevealFrameLayout layout;
    public final int kind;

    public PracticeDismissListener(RevealFrameLayout layout, int kind) {
        this.layout = layout;
        this.kind = kind;
    }

    @Override
    public boolean onPreDraw() {
        RevealFrameLayout layout = this.layout;
        // Removed first so the reveal starts once; if the listener stayed registered, every later
        // pre-draw pass would start a new animator.
        layout.getViewTreeObserver().removeOnPreDrawListener(this);
        layout.updateRevealRadius();
        float[] center = RevealFrameLayout.centerPointsOf(layout);
        Animator reveal = ViewAnimationUtils.createCircularReveal(layout, (int) center[0], (int) center[1], 0.0f, layout.revealRadius);
        layout.revealAnimator = reveal;
        reveal.addListener(new app.ui.dialog.RevealAnimatorListener(layout, 1));
        reveal.setDuration((long) layout.revealDuration);
        reveal.start();
        // Returning true lets this frame draw.
        return true;
    }
}
