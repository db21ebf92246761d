/*
 * A practice card frame that passes its card operations, view accessors and answer callbacks on to
 * the BaseCardView in the public delegate field. The constructor sets neither delegate nor
 * trainingType, so callers must assign both before anything else. Each delegate-backed method
 * fails with an exception while delegate is null. Listener getters and setters read and write the
 * delegate's fields directly, so callbacks registered here are held by the delegate.
 */
package app.practice.card;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.practice.words.BaseCardView;

import com.calvoza.releam.R;

import app.practice2.PracticeCardModel;
import app.practice2.PracticeCardState;
import app.practice2.Topic;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import w8.Checks;

public final class PracticeCardView extends FrameLayout implements CardDelegate {
    /**
     * The backing card that does the work. No code here assigns it, so it must be set from
     * outside, and because it is public and non-final it can be replaced.
     */
    public BaseCardView delegate;
    /**
     * Set through setTrainingType, which rejects null; getTrainingType throws until then.
     */
    public String trainingType;

    /**
     * Passes no attribute set and the practicingCardStyle theme attribute as the default style, so
     * the card takes its look from the theme.
     */
    public PracticeCardView(Context context) {
        super(context, null, R.attr.practicingCardStyle);
        Checks.checkNotNullParameter(context, "context");
    }

    public View getCardContent() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.getCardContent();
        }
        // Every delegate-backed member below takes this same path: with no delegate it fails with
        // an exception naming the missing field instead of returning null.
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public PracticeCardModel getCardModel() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.getCardModel();
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    @Override 
    public PracticeCardState getCardState() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.getCardState();
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public CardView getCardView() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.getCardView();
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    /**
     * Checks two levels, first the delegate and then its hintScroll, and each missing one raises
     * its own uninitialized error.
     */
    public ScrollView getHintScrollView() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            ScrollView scrollView = baseCardView.hintScroll;
            if (scrollView != null) {
                return scrollView;
            }
            Checks.throwUninitialized("hintScroll");
            throw null;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    /**
     * On failure the error names learnedMarkView, not the field learnedMark; the other mark
     * getters follow the same pattern.
     */
    public View getLearnedMark() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            TextView textView = baseCardView.learnedMark;
            if (textView != null) {
                return textView;
            }
            Checks.throwUninitialized("learnedMarkView");
            throw null;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public View getNotLearnedMark() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            TextView textView = baseCardView.notLearnedMark;
            if (textView != null) {
                return textView;
            }
            Checks.throwUninitialized("notLearnedMarkView");
            throw null;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    /**
     * The learned callback lives in the delegate's firstImageListener and the not-learned one in
     * secondImageListener, and the matching setters below write those same fields.
     */
    public Function0<Unit> getOnCardLearned() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.firstImageListener;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public Function0<Unit> getOnCardNotLearned() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.secondImageListener;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    /**
     * May return null, because the detach handler below clears this field.
     */
    public Function1<Boolean, Unit> getOnHintVisibilityChanged() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.expandListener;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public ScrollView getScrollView() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            return baseCardView.getCardScroll();
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public View getSkipMark() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            TextView textView = baseCardView.skipMark;
            if (textView != null) {
                return textView;
            }
            Checks.throwUninitialized("skipMarkView");
            throw null;
        }
        Checks.throwUninitialized("delegate");
        throw null;
    }

    public final String getTrainingType() {
        String str = this.trainingType;
        if (str != null) {
            return str;
        }
        Checks.throwUninitialized("trainingType");
        throw null;
    }

    @Override 
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the hint listener so the detached view no longer calls back. The delegate must
        // already be set here, or detaching throws.
        setOnHintVisibilityChanged(null);
    }

    /**
     * Shows the count as digits in cardsCount and picks the matching plural label for
     * cardsLeftText. cardsCount is updated before cardsLeftText is checked, so a missing label
     * still leaves the new number on screen.
     */
    public void setCardsLeft(int i) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            TextView textView = baseCardView.cardsCount;
            if (textView == null) {
                Checks.throwUninitialized("cardsCount");
                throw null;
            }
            textView.setText(String.valueOf(i));
            TextView textView2 = baseCardView.cardsLeftText;
            if (textView2 != null) {
                // The quantity only selects the plural form and is not formatted into the text;
                // under English plural rules 1 picks the "one" form, while 0 or 5 pick "other".
                textView2.setText(baseCardView.context.getResources().getQuantityString(R.plurals.practice_cards_left, i));
            } else {
                Checks.throwUninitialized("cardsLeftText");
                throw null;
            }
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    /**
     * Only stores the flag on the delegate; nothing here invokes expandListener.
     */
    public void setHintOpen(boolean z) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.expanded = z;
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    public void setOnCardLearned(Function0<Unit> answerCallback) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.firstImageListener = answerCallback;
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    public void setOnCardNotLearned(Function0<Unit> answerCallback) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.secondImageListener = answerCallback;
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    public void setOnHintVisibilityChanged(Function1<Boolean, Unit> cardCallback) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.expandListener = cardCallback;
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    public final void setTrainingType(String str) {
        // Null is rejected before storing, so after the first successful call getTrainingType
        // cannot fail.
        Checks.checkNotNullParameter(str, "<set-?>");
        this.trainingType = str;
    }

    /**
     * Passes model, topic and state straight through, and the delegate fills the card from them.
     */
    @Override 
    public final void bind(PracticeCardModel practiceCardModel, Topic topic, PracticeCardState practiceCardState) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.bind(practiceCardModel, topic, practiceCardState);
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    @Override 
    public final void recycle() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.recycle();
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    @Override
    public final void reset() {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.reset();
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }

    /**
     * The flag goes only to the delegate and super.setEnabled is not called, so this frame's own
     * enabled state is left as it was.
     */
    @Override
    public void setEnabled(boolean z) {
        BaseCardView baseCardView = this.delegate;
        if (baseCardView != null) {
            baseCardView.setEnabled(z);
        } else {
            Checks.throwUninitialized("delegate");
            throw null;
        }
    }
}
