/*
 * Bundles a PracticingActivity with an action code into a one-argument Kotlin function used as a
 * card callback. invoke reads its argument according to the action: for 0 it is a Word and the
 * answer is a membership test, and for every other code it is a PracticeCardView handed to
 * applyCardResult, which switches on the same code. Codes 1 and 2 finish the card as learned or
 * not learned, and other codes return it as vacant. Each path then refreshes the activity with
 * flags 3, hides the keyboard and logs a MOVE_PRACTICE_CARD event.
 */
package app.animation;

import com.calvoza.releam.ui.words.practicing.PracticingActivity;

import analytics.AnalyticsEvent;
import analytics.SortOption;
import app.practice.card.PracticeCardView;
import app.practice2.CardState;
import app.practice2.Word;
import app.storage2.StorageUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import util.HideKeyboardKt;

/**
 * Action 0 answers whether a Word's id is in passedCardIds. Actions 1, 2 and any other value apply
 * a card result and return Unit.INSTANCE.
 */
public final class CardResultHandler extends Lambda<Object> implements Function1<Object, Object> {

    public final PracticingActivity activity;
    /**
     * Fixed at construction; it picks both the argument type invoke expects and the branch
     * applyCardResult takes.
     */
    public final int action;

    public CardResultHandler(final PracticingActivity activity, final int action) {
        super(1);
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object p) {
        Unit value = Unit.INSTANCE;
        switch (action) {
            case 0:
                // A ClassCastException follows if the argument type does not match the action: a
                // Word here, a PracticeCardView in the other branches.
                Word word = (Word) p;
                return activity.passedCardIds.contains(word.id);
            case 1:
                applyCardResult((PracticeCardView) p);
                return value;
            case 2:
                applyCardResult((PracticeCardView) p);
                return value;
            default:
                applyCardResult((PracticeCardView) p);
                return value;
        }
    }

    /**
     * When called from invoke, code 0 never reaches this method, so the default branch only sees
     * codes other than 0, 1 and 2.
     */
    public final void applyCardResult(final PracticeCardView it) {
        PracticingActivity activity2 = activity;
        switch (action) {
            case 1:
                int i = PracticingActivity.DEFAULT_INDEX;
                activity2.setCurrentCardState(CardState.FINISHED);
                PracticingActivity.setCardLearnedFlag(activity2, it, true);
                PracticingActivity.refreshWithFlags(activity2, 3);
                HideKeyboardKt.hideKeyboard(activity2);
                StorageUtils.logEventWithValue(AnalyticsEvent.MOVE_PRACTICE_CARD, SortOption.LEARNED);
                return;
            case 2:
                int i2 = PracticingActivity.DEFAULT_INDEX;
                activity2.setCurrentCardState(CardState.FINISHED);
                PracticingActivity.setCardLearnedFlag(activity2, it, false);
                PracticingActivity.refreshWithFlags(activity2, 3);
                HideKeyboardKt.hideKeyboard(activity2);
                StorageUtils.logEventWithValue(AnalyticsEvent.MOVE_PRACTICE_CARD, SortOption.NOT_LEARNED);
                return;
            default:
                int i3 = PracticingActivity.DEFAULT_INDEX;
                // Skipping sets VACANT and, unlike codes 1 and 2, leaves the card's learned flag
                // untouched; the logged value is SKIPPED.
                activity2.setCurrentCardState(CardState.VACANT);
                PracticingActivity.refreshWithFlags(activity2, 3);
                HideKeyboardKt.hideKeyboard(activity2);
                StorageUtils.logEventWithValue(AnalyticsEvent.MOVE_PRACTICE_CARD, SortOption.SKIPPED);
                return;
        }
    }
}
