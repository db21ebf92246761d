/*
 * Handles the import screen's permission result and its dialog callbacks. If read permission is
 * granted, the stored URI is imported; if it is denied, an explanation dialog is shown, and
 * closing it finishes the activity. Only onButtonClick looks at the mode: mode 0 asks for the
 * permission again and any other mode finishes the activity. onEvent and onCancel always finish
 * it.
 */
package app.topic;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;
import w8.Checks;
import app.listeners.DialogClickAction;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.DialogCancelListener;
import app.ui.dialog.DialogEventListener;
import app.ui.dialog.ReleamDialogBuilder;
import app.ui.dialog.ThemedDialog;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.datashare.in.TopicsImportActivity;

public final class TopicsImportCallback implements DialogButtonListener, DialogEventListener, ActivityResultCallback, DialogCancelListener {
    public final int mode;
    public final TopicsImportActivity activity;

    public TopicsImportCallback(TopicsImportActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        Boolean isGranted = (Boolean) obj;
        int i = TopicsImportActivity.DEFAULT_FLAGS;
        TopicsImportActivity this$0 = this.activity;
        Checks.requireParam(this$0, "this$0");
        // The permission result is expected to be non-null; a null value fails this check before
        // either branch runs.
        Checks.checkNotNull(isGranted);
        if (isGranted.booleanValue()) {
            Uri uri = this$0.pendingUri;
            // Granted but with no URI waiting, nothing happens and the activity stays open.
            if (uri != null) {
                this$0.handleUri(uri);
                return;
            }
            return;
        }
        ReleamDialogBuilder dialogBuilder = new ReleamDialogBuilder(this$0);
        dialogBuilder.setMessage(R.string.read_external_storage_permission_denied_message);
        dialogBuilder.setPositiveButton(android.R.string.ok, new DialogClickAction(26));
        // Mode 4 is used here only for its onCancel path, which closes the activity when the
        // denial dialog is cancelled.
        dialogBuilder.cancelListener = new TopicsImportCallback(this$0, 4);
        dialogBuilder.show();
    }

    @Override
    public final void onEvent(ThemedDialog themedDialog) {
        int i = TopicsImportActivity.DEFAULT_FLAGS;
        TopicsImportActivity this$0 = this.activity;
        Checks.requireParam(this$0, "this$0");
        Checks.requireParam(themedDialog, "it");
        this$0.finish();
    }

    @Override
    public final void onButtonClick(ThemedDialog themedDialog) {
        int i = this.mode;
        TopicsImportActivity topicsImportActivity = this.activity;
        switch (i) {
            case 0:
                int i2 = TopicsImportActivity.DEFAULT_FLAGS;
                Checks.requireParam(topicsImportActivity, "this$0");
                // Goes through the activity's registered launcher, so the answer comes back to
                // onActivityResult of the instance given to that launcher.
                topicsImportActivity.permissionLauncher.launch("android.permission.READ_EXTERNAL_STORAGE");
                return;
            default:
                int i3 = TopicsImportActivity.DEFAULT_FLAGS;
                Checks.requireParam(topicsImportActivity, "this$0");
                topicsImportActivity.finish();
                return;
        }
    }

    @Override
    public final void onCancel(ThemedDialog themedDialog) {
        int i = TopicsImportActivity.DEFAULT_FLAGS;
        TopicsImportActivity this$0 = this.activity;
        Checks.requireParam(this$0, "this$0");
        Checks.requireParam(themedDialog, "it");
        this$0.finish();
    }
}
