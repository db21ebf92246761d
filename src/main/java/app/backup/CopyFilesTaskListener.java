package app.backup;

/**
 * The screen a {@link FileCopyTask} reports to; the task holds it weakly and treats a collected
 * listener as a cancellation.
 */
public interface CopyFilesTaskListener {
}
