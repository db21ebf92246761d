/*
 * Turns a card view's translation into a CardResult: stateOf reads the view, directionOf does the
 * math and resolveDirection wraps both for static callers.
 */
package app.swipe;

import android.view.View;

import app.animation.CardResult;

/**
 * Reads where a dragged practice card is headed from its offset: along the dominant axis, right
 * is learned, left is not learned, and up or down is skipped. A card at rest gives NONE.
 */
public final class CardSwipeResolver {

    public CardResult directionOf(float dx, float dy) {
        // Only the exact origin is NONE; any offset picks a result.
        if (dx == 0f && dy == 0f) {
            return CardResult.NONE;
        }
        // Ties go horizontal: dx -20 with dy 20 gives NOT_LEARNED.
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx > 0f ? CardResult.LEARNED : CardResult.NOT_LEARNED;
        }
        return CardResult.SKIPPED;
    }

    public CardResult stateOf(View card) {
        return directionOf(card.getTranslationX(), card.getTranslationY());
    }

    /**
     * The same as {@link #stateOf} for callers that hold no resolver.
     */
    public static CardResult resolveDirection(View card) {
        return new CardSwipeResolver().stateOf(card);
    }
}
