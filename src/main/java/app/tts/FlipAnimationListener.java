/*
 * Ends one stage of a card-flip animation for one of two screens: the word pager (kind 0) or the
 * practice card (kind 1). Each constructor sets the kind together with the matching target and
 * view types, and onAnimationEnd casts target and view by kind. When flipping is true, the end of
 * the animation changes what the card shows and then calls flipCard again with the same angle and
 * false. When flipping is false, the rotated view is reset to 0 degrees. The start, repeat and
 * cancel callbacks only check their argument.
 */
package app.tts;

import android.animation.Animator;
import android.view.View;

import app.practice.card.PracticeCardView;

import app.practice.words.BaseCardView;

import com.calvoza.releam.ui.words.practicing.PracticingFrame;

public final class FlipAnimationListener implements Animator.AnimatorListener {
    /**
     * 0 for the word pager constructor, 1 for the practice card one; onAnimationEnd treats any
     * value other than 0 like 1.
     */
    public final int kind;
    public final boolean flipping;
    /**
     * WordPagerFragment for kind 0, PracticeCardView for kind 1; held as Object and cast back when
     * the animation ends.
     */
    public final Object target;
    /**
     * For kind 0, the view whose rotation is reset when not flipping; for kind 1, the
     * PracticingFrame that carries on the flip.
     */
    public final View view;
    public final float angle;

    public FlipAnimationListener(boolean flipping, PracticeCardView practiceCardView, PracticingFrame practicingFrame, float angle) {
        this.kind = 1;
        this.flipping = flipping;
        this.target = practiceCardView;
        this.view = practicingFrame;
        this.angle = angle;
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationCancel(Animator animator) {
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        int kind = this.kind;
        float angle = this.angle;
        Object target = this.target;
        View view = this.view;
        boolean flipping = this.flipping;
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(animator, "animator");
                if (flipping) {
                    WordPagerFragment wordPagerFragment = (WordPagerFragment) target;
                    // Toggling before bindWord makes the rebinding show the other face: a
                    // front-shown value of true becomes false, and the back is bound.
                    wordPagerFragment.isFrontShown ^= true;
                    wordPagerFragment.bindWord();
                    wordPagerFragment.flipCard(angle, false);
                } else {
                    view.setRotationY(0.0f);
                }
                break;
            default:
                w8.Checks.checkNotNullParameter(animator, "animator");
                if (flipping) {
                    PracticeCardView practiceCardView = (PracticeCardView) target;
                    BaseCardView baseCardView = practiceCardView.delegate;
                    if (baseCardView == null) {
                        // A missing delegate or hint view ends the callback with an exception
                        // before any view is changed.
                        w8.Checks.throwUninitializedPropertyAccessException("delegate");
                        throw null;
                    }
                    View hintView = baseCardView.hintViewGroup;
                    if (hintView == null) {
                        w8.Checks.throwUninitializedPropertyAccessException("mHintViewGroup");
                        throw null;
                    }
                    // Visibility 0 is VISIBLE and 8 is GONE, so the hint group shows only while
                    // the card is expanded.
                    hintView.setVisibility(baseCardView.expanded ? 0 : 8);
                    PracticingFrame practicingFrame = (PracticingFrame) view;
                    practicingFrame.flipCard(angle, false);
                } else {
                    ((PracticeCardView) target).setRotationY(0.0f);
                }
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }

    @Override // android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animator) {
        switch (kind) {
            case 0:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                w8.Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }

    public FlipAnimationListener(boolean flipping, WordPagerFragment wordPagerFragment, float angle, View view) {
        this.kind = 0;
        this.flipping = flipping;
        this.target = wordPagerFragment;
        this.angle = angle;
        this.view = view;
    }
}
