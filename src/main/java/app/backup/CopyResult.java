/*
 * Holds an immutable snapshot for the copy dialog. MessageHandler fills it, in that order, from
 * the task's fileCount, warningCount and retryCount when a step fails. Later changes to the task's
 * counts do not reach it.
 */
package app.backup;

/**
 * The outcome the copy dialog shows: the result code and the counts of files that failed to copy,
 * to be deleted at the source and to be deleted at the destination.
 */
public final class CopyResult {
    public final TaskResult2 result;
    public final int copyErrors;
    public final int sourceDeleteErrors;
    public final int destinationDeleteErrors;

    public CopyResult(TaskResult2 result, int copyErrors, int sourceDeleteErrors, int destinationDeleteErrors) {
        this.result = result;
        this.copyErrors = copyErrors;
        this.sourceDeleteErrors = sourceDeleteErrors;
        this.destinationDeleteErrors = destinationDeleteErrors;
    }
}
