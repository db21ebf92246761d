package app.animation;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.view.VelocityTracker;

import androidx.recyclerview.widget.w_2;

import app.callback.AnswerCallback;
import app.callback.CardCallback;
import w8.Checks;
import app.practice.card.PracticeCardView;
import app.swipe.CardSwipeResolver;
import app.wordedit.CardRemoveAction;

import com.calvoza.releam.ui.words.practicing.PracticingFrame;

/**
 * An AnimatorListener whose end action depends on {@link #type}: it finishes a card swipe of a
 * {@link PracticingFrame}, resets its card state, or invokes an {@link AnswerCallback}.
 */
public final class PracticingAnimatorListener implements Animator.AnimatorListener {

    public final int type;
    public final Object frame;

    /**
     * frame must match type: a PracticingFrame for 0 and 1, an AnswerCallback for any other value,
     * because onAnimationEnd casts it and a mismatch throws ClassCastException there.
     */
    public PracticingAnimatorListener(Object frame, int type) {

        this.type = type;
        this.frame = frame;
    }

    /**
     * Start, cancel and repeat only pass the animator to the null check, the same for every type.
     * Only the end callback acts.
     */
    @Override
    public void onAnimationStart(Animator animator) {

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
                // Recycling returns the tracker to the platform pool. The field is then nulled so
                // the recycled instance is never used again.
                w_2 velocityHelper = frame.velocityHelper;
                VelocityTracker velocityTracker = (VelocityTracker) velocityHelper.d;
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                }
                velocityHelper.d = null;
                // Removing the top card
                PracticeCardView currentCard = frame.currentCard;
                if (currentCard != null) {
                    CardSwipeResolver cardSwipeResolver = frame.swipeResolver;
                    cardSwipeResolver.getClass();
                    // Ordinal 1 picks onCardLearned, 2 onCardNotLearned and 3 onCardSkipped. Any
                    // other direction leaves the callback null.
                    int ordinal = CardSwipeResolver.resolveDirection(currentCard).ordinal();
                    CardCallback cardCallback =
                            ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? null : frame.onCardSkipped : frame.onCardNotLearned : frame.onCardLearned;
                    // The top card is removed and nextCard promoted before the remove action runs,
                    // so the frame's card fields already show the new state when it runs.
                    frame.removeView(currentCard);
                    PracticeCardView nextCard = frame.nextCard;
                    frame.currentCard = nextCard;
                    frame.nextCard = null;
                    CardRemoveAction cardRemoveAction = new CardRemoveAction(cardCallback, currentCard, 1);
                    // With no card left there is nothing to animate, so the action runs at once.
                    if (nextCard == null) {
                        cardRemoveAction.execute();
                        break;
                    }

                    // skipAnimator is reused, so it is cancelled and stripped of all listeners
                    // first. Otherwise listeners from an earlier run would fire again alongside
                    // the new ones.
                    ValueAnimator valueAnimator = frame.skipAnimator;
                    valueAnimator.cancel();
                    valueAnimator.removeAllListeners();
                    valueAnimator.removeAllUpdateListeners();
                    valueAnimator.addUpdateListener(new PracticingFrameAnimator(nextCard, frame, 1));
                    // The remove action is handed to FrameAnimatorListener here instead of running
                    // directly.
                    valueAnimator.addListener(new FrameAnimatorListener(frame, cardRemoveAction));
                    valueAnimator.start();
                    break;
                }

                break;
            case 1:
                Checks.checkNotNullParameter(animator, "animator");
                PracticingFrame practicingFrame = (PracticingFrame) this.frame;
                int initMarker = PracticingFrame.initMarker;
                practicingFrame.resetCardState();
                break;
            default:
                Checks.checkNotNullParameter(animator, "animator");
                ((AnswerCallback) this.frame).onAnswer();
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
