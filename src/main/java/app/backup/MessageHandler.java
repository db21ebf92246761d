/*
 * FileCopyTask's worker thread posts a failed step's TaskResult as message 1. This handler
 * receives it on the looper it was given, builds a CopyResult from the failed code and the task's
 * current counts, and shows it in the copy dialog.
 */
package app.backup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import ui.sdcard.CopyDialogFragment;

/**
 * Runs on the main looper for a FileCopyTask. Message 1 carries the TaskResult of a failed step:
 * the copy dialog then asks the user whether to retry, while the task's thread waits in
 * runInteractive for the answer.
 */
public final class MessageHandler extends Handler {
    public final FileCopyTask task;

    public MessageHandler(FileCopyTask task, Looper looper) {
        super(looper);
        this.task = task;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != 1) {
            return;
        }
        TaskResult failed = (TaskResult) msg.obj;
        // The task holds its listener weakly, so this may be null. The instanceof check then fails
        // and no dialog is shown.
        CopyFilesTaskListener listener = task.listenerRef.get();
        // With the dialog gone, checkListenerAlive cancels the task on its side.
        if (listener instanceof CopyDialogFragment) {
            ((CopyDialogFragment) listener).showError(new CopyResult(failed.resultCode,
                    task.fileCount, task.warningCount, task.retryCount));
        }
    }
}
