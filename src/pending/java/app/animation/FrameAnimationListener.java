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
        switch (action) {
            case 0 -> PracticingFrame.moveCardUpdate(what, startX, startY, who, animator);
            default -> PracticingFrame.returnCardUpdate(what, startX, startY, who, animator);
        }
    }
}
