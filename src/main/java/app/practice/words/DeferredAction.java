/*
 * Runs one of three actions on a word training card view, chosen by the mode fixed at
 * construction. Mode 0 focuses the training word input, mode 1 calls applyHintLayout with false,
 * and every other mode asks the card content to lay out again.
 */
package app.practice.words;

import w8.Checks;

/**
 * Отложенное действие над карточкой тренировки, выбираемое по режиму
 */
public final class DeferredAction implements Runnable {

    public final WordTrainingCardView owner;
    public final int mode;

    public DeferredAction(WordTrainingCardView owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void run() {
        int mode = this.mode;
        WordTrainingCardView cardView = this.owner;
        switch (mode) {
            case 0:
                Checks.requireNotNullParameter(cardView, "this$0");
                cardView.getTrainingWordEditText().requestFocus();
                return;
            case 1:
                Checks.requireNotNullParameter(cardView, "this$0");
                cardView.applyHintLayout(false);
                return;
            // Covers every mode other than 0 and 1, negative values included.
            default:
                Checks.requireNotNullParameter(cardView, "this$0");
                cardView.getCardContent().requestLayout();
        }
    }
}
