package app.backup.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.backup.DriveAuthManager;
import ui.sdcard.ActionTarget;
import ui.sdcard.CopyDialogFragment;

/**
 * OnClickListener that can be passed to various buttons to delegate the handling of the click to
 * the dialog.
 */
public final class BackupActionClickListener implements View.OnClickListener {

    /**
     * 0 signs in, 1 confirms a delete, 2 cancels it, 3 confirms an import; any other value cancels
     * the import.
     */
    public final int actionId;

    public final GoogleDriveActionDialog fragment;

    /**
     * Constructor
     *
     * @param theFragment This fragment
     * @param theActionId Id of the action to be performed
     */
    public BackupActionClickListener(final GoogleDriveActionDialog theFragment,
                                     final int theActionId) {
        actionId = theActionId;
        fragment = theFragment;
    }

    @Override
    public final void onClick(final View view) {
        switch (actionId) {
            case 0: {
                // Sign in to the Google account, then continue with the dialog's action
                final DriveAuthManager authManager = DriveAuthManager.getInstance();
                if (authManager != null) {
                    // Without an auth manager the click does nothing and no callback runs.
                    authManager.signIn(fragment, new DriveActionCallback(fragment));
                }
                break;
            }
            case 1: {
                // Delete confirmed: show progress and delete the backup on Google Drive
                fragment.showBackupList();
                final String backupName = fragment.deletePendingArchive;
                // A cancelled delete clears backupToDelete, so a later confirm with no name sends
                // no request.
                if (backupName != null) {
                    // The progress stays shown until the task's onPostExecute reloads the list
                    // through the dialog's loadBackups.
                    fragment.mBackupListProgress.setVisibility(View.VISIBLE);
                    fragment.mBackupListView.setVisibility(View.GONE);
                    // The result goes to deleteResultListener, which the task holds only weakly;
                    // the dialog's field keeps it alive.
                    new DriveBackupTask(fragment.requireContext(), backupName, fragment.actionResultListener)
                            .execute();
                }
                break;
            }
            case 2: {
                // Delete cancelled
                fragment.deletePendingArchive = null;
                fragment.showBackupList();
                break;
            }
            case 3: {
                // Import confirmed: open the copy dialog for the selected backup
                final BackupInfo selected = fragment.backup;
                if (selected != null) {
                    fragment.suppressLoad = true;
                    final String backupName = selected.fileName;
                    final Bundle dataBundle = new Bundle();
                    // Same argument key and dialog tag as the export path in DriveActionCallback;
                    // only import adds the backup file name.
                    dataBundle.putSerializable("TARGET_ACTION_DATA_ARG", ActionTarget.DRIVE_IMPORT);
                    dataBundle.putString("BACKUP_FOLDER_NAME_ARG", backupName);

                    final CopyDialogFragment copyDialog = new CopyDialogFragment();
                    copyDialog.setArguments(dataBundle);

                    if (fragment.getTargetFragment() != null) {
                        final Fragment targetFragment = fragment.getTargetFragment();
                        copyDialog.setTargetFragment(targetFragment, fragment.getTargetRequestCode());
                    }

                    final FragmentManager fragmentManager = fragment.getParentFragmentManager();
                    // Without a fragment manager the copy dialog is never shown, though the lines
                    // after still run.
                    if (fragmentManager != null) {
                        copyDialog.show(fragmentManager, "SD_CARD_COPY_DIALOG_TAG");
                    }

                    fragment.dismiss();
                }
                break;
            }
            default: {
                // Import cancelled
                fragment.backup = null;
                fragment.showBackupList();
                break;
            }
        }
    }
}
