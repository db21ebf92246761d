/*
 * Ends the practice-card animations of a practicing frame. Only onAnimationEnd acts; start, cancel
 * and repeat just reject a null animator. For type 0 it clears the drag state, reads the swipe
 * direction of the top card, picks the learned, not-learned or skipped callback, removes the card
 * and promotes the next one. The callback then runs at once when no next card exists. Otherwise it
 * goes to a FrameAnimatorListener on the frame's reused skipAnimator, which first resets its old
 * listeners.
 */
package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.VelocityTracker;

import w8.Checks;
import app.practice.card.PracticeCardView;
import app.swipe.CardSwipeResolver;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.calvoza.releam.ui.words.practicing.PracticingFrame;

/**
 * An AnimatorListener whose end action depends on {@link #type}: it finishes a card swipe of a
 * {@link PracticingFrame}, resets its card state, or invokes a {@link Function0}.
 */
public final class PracticingAnimatorListener implements Animator.AnimatorListener {

    /**
     * Fixed at construction, so one listener instance always plays the same role for the animator
     * it is attached to.
     */
    public final int type;
    public final Object frame;

    /**
     * frame must match type: a PracticingFrame for 0 and 1, a Function0 for any other value,
     * because onAnimationEnd casts it and a mismatch throws ClassCastException there.
     */
    public PracticingAnimatorListener(Object frame, int type) {

        this.type = type;
        this.frame = frame;
    }

    @Override
    public void onAnimationStart(Animator animator) {

        // Every branch does the same null check; the type makes no difference at animation start.
        switch (type) {
            case 0:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            case 1:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {

        switch (type) {
            case 0:
                Checks.checkNotNullParameter(animator, "animator");
                final PracticingFrame frame = (PracticingFrame) this.frame;
                // reset the drag state
                frame.isFlyingAway = false;
                frame.isDragging = false;
                frame.cardDragOrigin = null;
                frame.touchStartPoint = null;
                frame.activePointerId = null;
                // recycle() hands the tracker back to Android's pool, so the reference is cleared
                // right after and must not be used again.
                VelocityTracker velocityTracker = frame.velocityTracker;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                frame.velocityTracker = null;
                // Removing the top card
                PracticeCardView currentCard = frame.currentCard;
                if (currentCard != null) {
                    // Direction ordinal 1 picks the learned callback, 2 not-learned, 3 skipped.
                    // Any other ordinal, such as 0, leaves cardCallback null, so the card is
                    // removed with no callback.
                    int ordinal = CardSwipeResolver.resolveDirection(currentCard).ordinal();
                    final Function1<PracticeCardView, Object> cardCallback =
                            ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? null : frame.getOnCardSkippedCallback() : frame.getOnCardNotLearnedCallback() : frame.getOnCardLearnedCallback();
                    // The view is removed and nextCard promoted before any callback runs, so a
                    // callback already sees the frame with its new top card and an empty next
                    // slot.
                    frame.removeView(currentCard);
                    PracticeCardView nextCard = frame.nextCard;
                    frame.currentCard = nextCard;
                    frame.nextCard = null;
                    final PracticeCardView removedCard = currentCard;
                    // Wraps the callback with the removed card so it can run either now or later
                    // from the skip animation's listener.
                    final Function0<Unit> cardRemoveAction = () -> {
                        if (cardCallback != null) {
                            cardCallback.invoke(removedCard);
                        }
                        return Unit.INSTANCE;
                    };
                    // Last card in the frame: no skip animation is started and the callback fires
                    // synchronously.
                    if (nextCard == null) {
                        cardRemoveAction.invoke();
                        break;
                    }

                    // skipAnimator belongs to the frame and is reused for every card. cancel()
                    // runs before the listeners are removed, so if it was still running its old
                    // listeners get their cancel and end calls first. After that, none of them can
                    // fire again on this run.
                    ValueAnimator valueAnimator = frame.skipAnimator;
                    valueAnimator.cancel();
                    valueAnimator.removeAllListeners();
                    valueAnimator.removeAllUpdateListeners();
                    // The update listener drives the promoted card. The callback action goes to
                    // FrameAnimatorListener instead of being invoked here.
                    valueAnimator.addUpdateListener(new PracticingFrameAnimator(nextCard, frame, 1));
                    valueAnimator.addListener(new FrameAnimatorListener(frame, cardRemoveAction));
                    valueAnimator.start();
                    break;
                }

                // No top card: only the drag reset above happens and no callback is chosen.
                break;
            case 1:
                Checks.checkNotNullParameter(animator, "animator");
                PracticingFrame practicingFrame = (PracticingFrame) this.frame;
                // Type 1 hands the whole reset to the frame and touches no other state here.
                practicingFrame.resetCardState();
                break;
            default:
                Checks.checkNotNullParameter(animator, "animator");
                ((Function0<?>) this.frame).invoke();
                break;
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {

        switch (type) {
            case 0:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            case 1:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {

        switch (type) {
            case 0:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            case 1:
                Checks.checkNotNullParameter(animator, "animator");
                break;
            default:
                Checks.checkNotNullParameter(animator, "animator");
                break;
        }
    }
}
