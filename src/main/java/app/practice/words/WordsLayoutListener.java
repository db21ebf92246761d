/*
 * Posts a relayout of the card's content whenever the watched layout changes height; mode is
 * stored but does not change the behaviour.
 */
package app.practice.words;

import android.view.View;

import app.storage.DetachCheckRunnable;

/**
 * Watches the words layout of a choosing card (mode 3) or a typing card (mode 4): when its height
 * changes, the card content is laid out again on the next turn of the UI thread, so the answer
 * area and the hint follow the new height. Both modes do the same.
 */
public final class WordsLayoutListener implements View.OnLayoutChangeListener {

    public final BaseCardView card;
    public final int mode;

    public WordsLayoutListener(BaseCardView card, int mode) {
        this.card = card;
        this.mode = mode;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only height counts: top 0 to 10 with bottom 100 to 110 keeps height 100 and returns.
        if (bottom - top == oldBottom - oldTop) {
            return;
        }
        View content = card.getCardContent();
        // Posted, not called, because this callback runs inside a layout pass.
        content.post(new DetachCheckRunnable(1, content, content::requestLayout));
    }
}
