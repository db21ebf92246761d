package app.practice;

/**
 * What the interval practice of a topic can do now: none, finished, ready or due in the future.
 */
public interface PracticeStatus {
}
