package app.animation;

/**
 * Marks the host of PracticeDescriptionDialog; the dialog reaches the PracticingActivity
 * through it when it is cancelled or dismissed.
 */
public interface PracticingCallbacks {
}
