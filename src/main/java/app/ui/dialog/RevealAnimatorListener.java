/*
 * Animator listener for a reveal layout. On cancel or end it removes itself from the layout's
 * current revealAnimator, and in kind 0 it also sets the layout to GONE. Removing itself stops a
 * reused animator from calling this listener again on its next run.
 */
package app.ui.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.calvoza.releam.ui.common.RevealFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RevealAnimatorListener extends AnimatorListenerAdapter {
    // 0 also hides the layout once the animation stops.
    public final int kind;
    public final RevealFrameLayout layout;

    public RevealAnimatorListener(RevealFrameLayout revealFrameLayout, int kind) {
        this.kind = kind;
        this.layout = revealFrameLayout;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        int kind = this.kind;
        RevealFrameLayout revealFrameLayout = this.layout;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationCancel(animator);
                // 8 is GONE, so the hidden layout no longer takes space in its parent.
                revealFrameLayout.setVisibility(8);
                // Removal targets whatever revealAnimator the layout holds now, which may not be
                // the animator argument; a null field skips removal.
                Animator animator2 = revealFrameLayout.revealAnimator;
                if (animator2 != null) {
                    animator2.removeListener(this);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationCancel(animator);
                Animator animator3 = revealFrameLayout.revealAnimator;
                if (animator3 != null) {
                    animator3.removeListener(this);
                }
                return;
        }
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        RevealFrameLayout revealFrameLayout = this.layout;
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationEnd(animator);
                // End and cancel share the same cleanup, so in kind 0 the layout ends up gone
                // however the animation stops.
                revealFrameLayout.setVisibility(8);
                Animator animator2 = revealFrameLayout.revealAnimator;
                if (animator2 != null) {
                    animator2.removeListener(this);
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(animator, "animation");
                super.onAnimationEnd(animator);
                Animator animator3 = revealFrameLayout.revealAnimator;
                if (animator3 != null) {
                    animator3.removeListener(this);
                }
                return;
        }
    }
}
