/*
 * SortOption repeats LEARNED, NOT_LEARNED and SKIPPED by name for reporting a card's result.
 */
package app.animation;

/**
 * Where a swiped practice card is headed: not decided yet, learned, not learned or skipped.
 */
public enum CardResult {
    NONE,
    LEARNED,
    NOT_LEARNED,
    SKIPPED
}
