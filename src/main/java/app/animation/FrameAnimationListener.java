package app.animation;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.calvoza.releam.ui.words.practicing.PracticingFrame;

/**
 * Forwards each animation frame, with the fixed point and start coordinates, to a PracticingFrame
 * helper. Action 0 moves the card and any other value returns it.
 */
public final class FrameAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final int action;
    public final PointF what;
    public final float startX;
    public final float startY;
    public final PracticingFrame who;

    public FrameAnimationListener(
        final PointF where,
        final float startX,
        final float startY,
        final PracticingFrame who,
        final int action
    ) {
        this.action = action;
        this.what = where;
        this.startX = startX;
        this.startY = startY;
        this.who = who;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator animator) {
        // Both the move-away (0) and the return place the card at the start point plus the
        // animated share of the offset, as the frame's own update listeners do.
        final float value = (Float) animator.getAnimatedValue();
        switch (action) {
            case 0 -> who.setCardPosition(new PointF(startX * value + what.x, startY * value + what.y));
            default -> who.setCardPosition(new PointF(startX * value + what.x, startY * value + what.y));
        }
    }
}
