package app.practice.words;

/**
 * Runnable that WordTrainingCardView.reset posts to its answer field. Mode 0 moves the focus back
 * to the answer field, as DelayedAction does for the listening card.
 */
public final class ResetCardAction implements Runnable {

    public final WordTrainingCardView card;
    public final int mode;

    public ResetCardAction(WordTrainingCardView card, int mode) {
        this.card = card;
        this.mode = mode;
    }

    @Override
    public final void run() {
        card.getTrainingWordEditText().requestFocus();
    }
}
