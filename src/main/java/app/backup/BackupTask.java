package app.backup;

/**
 * This interface defines a contract for a single backup or restore file operation.
 */
public interface BackupTask {
    /**
     * Run the file operation.
     * @return the result of the operation, one of the {@link TaskResult2} enumeration values.
     */
    TaskResult2 run();
}
