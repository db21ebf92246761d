/*
 * A BackupTask step that FileCopyTask runs to clear a folder. It decides whether the folder lies
 * under the SD card root, lets the owner delete its contents, and stores the failure count on the
 * owner, where MessageHandler later reads it for the copy dialog. Zero failures give SUCCESS; any
 * failure returns the error code the step was built with.
 */
package app.backup;

import java.io.File;

import app.practice2.StorageInfo;
import w8.Checks;

/**
 * Deletes the contents of a folder, and with deleteFolder the folder itself, for
 * FileCopyTask.deleteFolder. Files that could not be deleted are counted for the copy dialog:
 * as source delete errors for the task's source folder, as destination delete errors otherwise.
 */
public final class DeleteTask implements BackupTask {
    public final File folder;
    public final FileCopyTask owner;
    public final TaskResult2 errorCode;
    public final boolean deleteFolder;

    public DeleteTask(File folder, FileCopyTask fileCopyTask, TaskResult2 error, boolean deleteFolder) {
        this.folder = folder;
        this.owner = fileCopyTask;
        this.errorCode = error;
        this.deleteFolder = deleteFolder;
    }

    @Override
    public final TaskResult2 run() {
        Checks.checkNotNullParameter(this.owner, "this$0");
        Checks.checkNotNullParameter(this.errorCode, "$error");
        // A missing folder has nothing to delete.
        if (folder == null || !folder.exists()) {
            return TaskResult2.SUCCESS;
        }
        // A folder under the SD card's root is deleted through the storage access framework.
        StorageInfo si = owner.getStorageInfo();
        // Without storage info there is no root, so the folder is treated as not being on the SD
        // card.
        String root = si != null ? si.pathToRoot : null;
        // Example: with root "/sd", the folder "/sd/backup" gives true. A null or empty root
        // always gives false.
        boolean isSdCard = root != null && !root.isEmpty() && folder.getAbsolutePath().startsWith(root);
        int errors = owner.deleteFolderContents(folder, isSdCard, deleteFolder, false);
        // Compared by reference, so only the exact File object held as sourceFolder counts as the
        // source.
        if (folder == owner.sourceFolder) {
            owner.warningCount = errors;
        } else {
            owner.retryCount = errors;
        }
        return errors == 0 ? TaskResult2.SUCCESS : this.errorCode;
    }
}
