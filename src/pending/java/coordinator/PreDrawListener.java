/*
 * kind is fixed at construction, and target must be the type that kind expects, or the cast in
 * onPreDraw fails. Kinds 0 and 1 return true on every pass and stay registered. Any other kind
 * runs once: it removes itself and returns false, which cancels the drawing pass in which it
 * fires.
 */
package coordinator;

import android.animation.Animator;
import android.view.ViewAnimationUtils;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.calvoza.releam.ui.common.RevealFrameLayout;

import animation.AnimatorCallback;

import handlers.BackPressHandler;

/**
 * {@link ViewTreeObserver.OnPreDrawListener} whose action depends on its kind: refreshing a
 * {@link CoordinatorLayout}, tracking a view's rotation, or starting a
 * {@link RevealFrameLayout}'s reveal animation.
 */
public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    public final Object target;

    public final int kind;

    public PreDrawListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onPreDraw() {
        switch (kind) {
            case 0: {
                ((CoordinatorLayout) target).onChildViewsChanged(0);
                return true;
            }
            case 1: {
                BackPressHandler backPressHandler = (BackPressHandler) target;
                float rawVal = backPressHandler.view.getRotation();
                // Keeping the last rotation means updateRotation runs only on passes where the
                // value has changed, not on every frame.
                if (backPressHandler.rotation != rawVal) {
                    backPressHandler.rotation = rawVal;
                    backPressHandler.updateRotation();
                }
                return true;
            }
            default: {
                RevealFrameLayout revealFrameLayout = (RevealFrameLayout) target;

                // Create a reveal animator that originates from the reveal view's center
                // coordinates.
                revealFrameLayout.updateRevealRadius();
                float[] center = RevealFrameLayout.centerPoints(revealFrameLayout);
                Animator revealAnimator = ViewAnimationUtils.createCircularReveal(revealFrameLayout, (int) center[0], (int) center[1], 0f, revealFrameLayout.revealRadius);

                revealFrameLayout.revealAnimator = revealAnimator;

                if (revealAnimator != null) {
                    revealAnimator.addListener(new AnimatorCallback(revealFrameLayout, 1));
                }

                Animator animator = revealFrameLayout.revealAnimator;

                if (animator != null) {
                    animator.setDuration(revealFrameLayout.revealDuration);
                }

                animator = revealFrameLayout.revealAnimator;

                if (animator != null) {
                    animator.start();
                }

                // Remove the tree observer listener.
                revealFrameLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                return false;
            }
        }
    }
}
