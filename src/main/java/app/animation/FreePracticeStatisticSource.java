package app.animation;

/**
 * What the result screen of a practice shows; PracticingStatisticView binds it.
 */
public interface FreePracticeStatisticSource {
}
