/*
 * Maps an animator's value onto a view's Y rotation. Note that the constructor takes the end angle
 * before the start angle; kind is kept, but the update turns the card the same way for every kind.
 */
package app.tts;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Turns a card through one half of a flip: as the animator runs from 0 to 1 the card's rotationY
 * moves from the start angle to the end angle. Kind 0 serves WordPagerFragment, kind 1
 * PracticingFrame; both turn the card the same way.
 */
public final class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final float to;
    public final float from;
    public final int kind;
    public final View card;

    public FlipUpdateListener(float to, float from, int kind, View card) {
        this.to = to;
        this.from = from;
        this.kind = kind;
        this.card = card;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = (Float) animator.getAnimatedValue();
        // Linear interpolation: with from 0, to 90 and an animated value of 0.5 the card sits at
        // 45 degrees. The animator must produce Float values, or the cast fails.
        card.setRotationY(from + (to - from) * fraction);
    }
}
