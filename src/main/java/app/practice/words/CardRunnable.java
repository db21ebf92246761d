package app.practice.words;

/**
 * {@link Runnable} that performs a deferred action on a {@link WordChoosingCardView}.
 */
public final class CardRunnable implements Runnable {

    public final int action;
    public final WordChoosingCardView owner;

    public CardRunnable(WordChoosingCardView owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Code 0 hides the hint. Any other code re-lays out the card content, which throws if
        // cardContent is unset.
        switch (action) {
            case 0 -> owner.hideHint(false);
            default -> owner.getCardContent().requestLayout();
        }
    }

}
