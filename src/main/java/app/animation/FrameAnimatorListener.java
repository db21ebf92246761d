/*
 * Animator callback that, once an animation ends, resets the PracticingFrame's card state and then
 * runs the supplied onFinished function; the start, repeat and cancel callbacks do nothing.
 */
package app.animation;

import android.animation.Animator;

import kotlin.jvm.functions.Function0;

import com.calvoza.releam.ui.words.practicing.PracticingFrame;

public final class FrameAnimatorListener implements Animator.AnimatorListener {

    public final PracticingFrame frame;
    public final Function0<?> onFinished;

    public FrameAnimatorListener(
        final PracticingFrame frame,
        final Function0<?> onFinished
    ) {
        this.frame = frame;
        this.onFinished = onFinished;
    }

    @Override
    public final void onAnimationCancel(final Animator animator) {
    }

    @Override
    public final void onAnimationEnd(final Animator animator) {
        final int state = PracticingFrame.DEFAULT_STATE;
        // The reset comes before onFinished, so the callback runs against a frame that is already
        // reset. Android also calls onAnimationEnd after a cancel, so both steps run then too.
        frame.resetCardState();
        onFinished.invoke();
    }

    @Override
    public final void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public final void onAnimationStart(final Animator animator) {
    }
}
