package app.backup;

import w8.Checks;

/**
 * This class represents the file backup or restore operation result.
 */
public final class TaskResult {
    public final FileCopyTask task;
    public final TaskResult2 resultCode;

    /**
     * Create a new {@code TaskResult} object with the specified information.
     *
     * @param task the {@code FileCopyTask} that is being performed.
     * @param resultCode one of the {@link TaskResult2} values representing the status of the file operation.
     */
    public TaskResult(FileCopyTask task, TaskResult2 resultCode) {
        // Both arguments are null-checked before either field is assigned.
        Checks.checkNotNullParameter(task, "task");
        Checks.checkNotNullParameter(resultCode, "resultCode");
        this.task = task;
        this.resultCode = resultCode;
    }
}
