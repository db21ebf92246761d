/*
 * Two constants in this order, so FREE has ordinal 0 and INTERVAL ordinal 1.
 */
package practice;

/**
 * How a practice is run: free (the user picks the training kind) or interval (spaced repetition
 * by buckets). Passed to PracticingActivity in the extra {@code com.releam.wordPagerActivity.type}.
 */
public enum PracticeType {
    FREE,
    INTERVAL
}
