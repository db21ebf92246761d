/*
 * Small callback object whose behaviour is picked by the kind number given to its constructor, so
 * one class stands in for several FileCopyTask callbacks. run returns the owner's
 * validateDestination for kind 0 and its preCheck for any other kind. onProgress and resolveFile
 * are the hooks handed to the zip and unzip routines: CompressTask uses kinds 6 and 7, and
 * DecompressTask uses 2 and 3 for streams and 4 and 5 for plain files.
 */
package app.backup;

import com.calvoza.releam.R;

import java.io.File;

import appcontext.AppContextProvider;

import w8.Checks;

public final class CopyTask implements BackupTask {
    public final int kind;
    public final FileCopyTask owner;

    public CopyTask(FileCopyTask fileCopyTask, int kind) {
        this.kind = kind;
        owner = fileCopyTask;
    }

    @Override
    public final TaskResult2 run() {
        switch (kind) {
            case 0:
                FileCopyTask task = owner;
                Checks.checkNotNullParameter(task, "this$0");
                return task.validateDestination();
            default:
                FileCopyTask fileCopyTask = owner;
                Checks.checkNotNullParameter(fileCopyTask, "this$0");
                return fileCopyTask.preCheck();
        }
    }

    /**
     * Adds the bytes to the owner's ProgressTracker, refreshes the progress text and returns the
     * owner's cancelled flag. Kinds 2 and 4 show the decompression string; kind 6 and every other
     * kind show the compression string.
     */
    public final boolean onProgress(long bytesCopied) {
        switch (kind) {
            case 2:
                FileCopyTask task = owner;
                Checks.checkNotNullParameter(task, "this$0");
                ProgressTracker progress = task.progress;
                if (progress != null) {
                    // addBytes caps completedBytes at totalBytes, so a report larger than what
                    // remains just fills the current step.
                    progress.addBytes(bytesCopied);
                }
                task.publishProgressText(task.appContext.getString(R.string.copy_dialog_decompression));
                return task.cancelled;
            case 4:
                FileCopyTask fileCopyTask = owner;
                Checks.checkNotNullParameter(fileCopyTask, "this$0");
                ProgressTracker progress2 = fileCopyTask.progress;
                if (progress2 != null) {
                    progress2.addBytes(bytesCopied);
                }
                fileCopyTask.publishProgressText(fileCopyTask.appContext.getString(R.string.copy_dialog_decompression));
                return fileCopyTask.cancelled;
            case 6:
                FileCopyTask fileCopyTask2 = owner;
                Checks.checkNotNullParameter(fileCopyTask2, "this$0");
                ProgressTracker progress3 = fileCopyTask2.progress;
                if (progress3 != null) {
                    progress3.addBytes(bytesCopied);
                }
                fileCopyTask2.publishProgressText(fileCopyTask2.appContext.getString(R.string.copy_dialog_compression));
                return fileCopyTask2.cancelled;
            default:
                FileCopyTask fileCopyTask3 = owner;
                Checks.checkNotNullParameter(fileCopyTask3, "this$0");
                ProgressTracker progress4 = fileCopyTask3.progress;
                if (progress4 != null) {
                    progress4.addBytes(bytesCopied);
                }
                fileCopyTask3.publishProgressText(fileCopyTask3.appContext.getString(R.string.copy_dialog_compression));
                return fileCopyTask3.cancelled;
        }
    }

    /**
     * Maps an archive entry name to the owner's databaseFile when AppContextProvider recognises it
     * as a database file name, and returns null otherwise; every kind behaves the same.
     */
    public final File resolveFile(String fileName) {
        switch (kind) {
            case 3:
                FileCopyTask task = owner;
                Checks.checkNotNullParameter(task, "this$0");
                if (AppContextProvider.isDatabaseFileName(fileName)) {
                    return task.databaseFile;
                }
                return null;
            default:
                FileCopyTask owner2 = owner;
                Checks.checkNotNullParameter(owner2, "this$0");
                if (AppContextProvider.isDatabaseFileName(fileName)) {
                    return owner2.databaseFile;
                }
                return null;
        }
    }
}
