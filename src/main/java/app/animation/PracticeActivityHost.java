package app.animation;

/**
 * Marks the host of IntervalPracticeDialog; cancelling the dialog finishes the PracticingActivity
 * behind it.
 */
public interface PracticeActivityHost {
}
