/*
 * Routes clicks on a copy dialog's buttons to an action chosen by the index fixed at construction,
 * all working on the host CopyDialogFragment and its copyTask. Index 0 and any index outside 1 to
 * 4 ask the task to cancel and show the cancelling state. Index 1 returns to progress, and 2 asks
 * the user to confirm cancelling. Index 3 reports the copy outcome and closes the dialog, and 4
 * resumes a task paused in WAIT.
 */
package ui.sdcard;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.backup.FileCopyTask;
import app.backup.TaskState;
import w8.Checks;

public final class DialogButtonListener implements View.OnClickListener {
    public final CopyDialogFragment host;
    public final int index;

    public DialogButtonListener(CopyDialogFragment host, int index) {
        this.index = index; this.host = host;
    }


    @Override public final void onClick(View view) {
        switch (index) {
            case 0: {
                Checks.checkNotNullParameter(host, "this$0");
                FileCopyTask task0 = host.copyTask;
                if (task0 != null) {
                    task0.requestCancel();
                }

                host.showCancelling();

                return;
            }
            case 1: {
                Checks.checkNotNullParameter(host, "this$0");
                host.showProgress();
                return;
            }
            case 2: {
                Checks.checkNotNullParameter(host, "this$0");
                host.showCancelConfirm();
                return;
            }
            case 3: {
                Checks.checkNotNullParameter(host, "this$0");
                Intent data = new Intent();

                // The outcome travels as a boolean under this extra, always with RESULT_OK, so the
                // receiver must read the flag to tell success from failure.
                data.putExtra("com.releam.copyDialog.result",
                        host.copySucceeded);

                Fragment caller = host.getTargetFragment();
                if (caller != null) {
                    // Without a target fragment the result is dropped, but the dialog is still
                    // dismissed.
                    caller.onActivityResult(host.getTargetRequestCode(), Activity.RESULT_OK, data);
                }

                host.dismiss();

                return;
            }
            case 4: {
                Checks.checkNotNullParameter(host, "this$0");
                FileCopyTask task1 = host.copyTask;
                if (task1 != null) {
                    // Wake up a task that is waiting and let it carry on working.
                    synchronized (task1) {
                        // notify must be called while holding the task's monitor, which this block
                        // provides. The state check makes a click on a task that is not in WAIT
                        // change nothing except showing progress.
                        if (task1.state == TaskState.WAIT) {
                            task1.retry = true;
                            task1.state = TaskState.WORK;
                            task1.notify();
                        }
                    }
                }

                host.showProgress();

                return;
            }
            default: {
                Checks.checkNotNullParameter(host, "this$0");
                FileCopyTask task2 = host.copyTask;
                if (task2 != null) {
                    task2.requestCancel();
                }

                host.showCancelling();

                return;
            }
        }
    }
}
