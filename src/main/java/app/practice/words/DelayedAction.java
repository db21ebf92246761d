/*
 * Runs one deferred step on a ListeningTrainingCard, chosen by mode: 0 gives the answer field
 * focus, and any other value closes the card's popup.
 */
package app.practice.words;

import android.widget.PopupWindow;

import w8.Checks;

public final class DelayedAction implements Runnable {

    public final int mode;

    public final ListeningTrainingCard card;

    public DelayedAction(ListeningTrainingCard listeningTrainingCard, int i) {
        this.mode = i;
        this.card = listeningTrainingCard;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Checks.checkNotNullParameter(this.card, "this$0");
                ((ListeningTrainingCard) this.card).getTrainingWordEditText().requestFocus();
                return;
            default:
                Checks.checkNotNullParameter(this.card, "this$0");
                PopupWindow popupWindow = ((ListeningTrainingCard) this.card).popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ((ListeningTrainingCard) this.card).popupWindow = null;
                return;
        }
    }
}
