/*
 * Turns a click on a WordTrainingMemorizingView control into one card action, picked by an integer
 * mode fixed when the listener is built, so one class serves several buttons of the card.
 */
package app.practice.words;

import android.view.View;

import analytics.AnalyticsEvent;
import app.storage2.StorageUtils;
import w8.Checks;

public final class ButtonClickListener implements View.OnClickListener {

    /**
     * Chooses the onClick branch and stays the same for the listener's lifetime.
     */
    public final int mode;

    public final WordTrainingMemorizingView card;

    public ButtonClickListener(WordTrainingMemorizingView wordTrainingMemorizingView, int i) {
        this.mode = i;
        this.card = wordTrainingMemorizingView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.mode;
        BaseCardView card = this.card;
        // Modes 1 and 2 behave alike and log START_TTS before submitWord runs; modes 3 and 4 both
        // expand the card.
        switch (i) {
            case 0:
                Checks.checkNotNullParameter(card, "this$0");
                card.setupExpandedImage();
                return;
            case 1:
                Checks.checkNotNullParameter(card, "this$0");
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null);
                card.submitWord();
                return;
            case 2:
                Checks.checkNotNullParameter(card, "this$0");
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null);
                card.submitWord();
                return;
            case 3:
                Checks.checkNotNullParameter(card, "this$0");
                card.setExpanded(true);
                return;
            case 4:
                Checks.checkNotNullParameter(card, "this$0");
                card.setExpanded(true);
                return;
            // Any mode outside 0 to 4, negative values included, collapses the card instead.
            default:
                Checks.checkNotNullParameter(card, "this$0");
                card.setExpanded(false);
                return;
        }
    }
}
