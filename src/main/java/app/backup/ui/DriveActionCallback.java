package app.backup.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.backup.DriveSignInCallback;
import ui.sdcard.ActionTarget;
import ui.sdcard.CopyDialogFragment;

/**
 * DriveActionCallback
 * <p/>
 * Method that will be called after the user has successfully logged in to their Google account
 */
public final class DriveActionCallback implements DriveSignInCallback {

    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor
     *
     * @param theFragment The fragment that will take this action
     */
    public DriveActionCallback(final GoogleDriveActionDialog theFragment) {
        fragment = theFragment;
    }

    /**
     * This method will be called after the user has successfully logged in to their Google
     * account
     */
    @Override
    public final void onComplete() {
        // Make sure we're still running
        if (!fragment.isAdded()) {
            return;
        }

        // EXPORT and IMPORT are checked separately, so any other action does nothing after
        // sign-in.
        if (fragment.action == GoogleDriveActions.EXPORT) {
            // This is an export operation.  Open the copy dialog for a Drive export and close
            // this dialog
            fragment.suppressLoad = true;
            final Bundle dataBundle = new Bundle();
            // Unlike the import path in BackupActionClickListener, no backup file name is added;
            // only the action target is passed.
            dataBundle.putSerializable("TARGET_ACTION_DATA_ARG", ActionTarget.DRIVE_EXPORT);

            final CopyDialogFragment copyDialog = new CopyDialogFragment();
            copyDialog.setArguments(dataBundle);

            final FragmentManager fragmentManager =
                    fragment.getParentFragmentManager();
            // Without a fragment manager the copy dialog is never shown, though the lines after
            // still run.
            if (fragmentManager != null) {
                copyDialog.show(fragmentManager,
                        "SD_CARD_COPY_DIALOG_TAG");
            }

            fragment.dismiss();
        }

        // Import shows the Drive backup list; picking a row then leads to the import confirm.
        if (fragment.action == GoogleDriveActions.IMPORT) {
            // This is an import operation.  Display a list, from the cloud
            fragment.showBackupList();
        }
    }
}
