/*
 * Click handler for AssociationCardView whose integer code picks the action: 0 logs START_TTS and
 * speaks the word, 1 to 3 expand the hint, and any other code collapses it.
 */
package app.practice.words;

import android.view.View;

import analytics.AnalyticsEvent;
import app.storage2.StorageUtils;

public final class CardClickListener implements View.OnClickListener {

    public final int action;
    public final AssociationCardView owner;

    public CardClickListener(AssociationCardView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0 -> {
                // The event is logged even when submitWord returns early because the topic has no
                // language.
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null);
                owner.submitWord();
            }
            case 1, 2, 3 -> owner.setExpanded(true);
            default -> owner.setExpanded(false);
        }
    }
}
