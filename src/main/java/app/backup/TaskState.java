/*
 * Used by the copy dialog's retry flow, which MessageHandler starts.
 */
package app.backup;

/**
 * Where a {@link FileCopyTask} stands: working, waiting for the user's answer, or done.
 */
public enum TaskState {
    WORK,
    WAIT,
    COMPLETED
}
