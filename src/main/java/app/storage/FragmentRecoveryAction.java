/*
 * Dialog button handler that opens the recovery copy dialog through RecoveryDialogAction for the
 * given fragment, request code and tag. Variant 0 opens it at once; variant 1 first reads the
 * stored copy-task mode and, when it equals 1, signs in through DriveAuthManager with the dialog
 * action as the callback.
 */
package app.storage;

import androidx.fragment.app.Fragment;

import app.backup.DriveAuthManager;

import app.cache.AppPreferenceManager;


import app.ui.dialog.DialogButtonListener;

import app.ui.dialog.ThemedDialog;

import w8.Checks;

public final class FragmentRecoveryAction implements DialogButtonListener {
    public final int variant;
    public final int requestCode;
    public final Fragment fragment;
    public final String tag;

    public FragmentRecoveryAction(int variant, int requestCode, Fragment fragment, String tag) {
        this.variant = variant;
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.tag = tag;
    }

    @Override
    public final void onButtonClick(ThemedDialog themedDialog) {
        Fragment fragment = this.fragment;
        Checks.checkNotNullParameter(fragment, "$fragment");
        String tag = this.tag;
        Checks.checkNotNullParameter(tag, "$tag");
        int variant = this.variant;
        int requestCode = this.requestCode;
        // Variants other than 0 and 1 only run the null checks.
        if (variant == 0) {
            new RecoveryDialogAction(requestCode, fragment, tag).onComplete();
        } else if (variant == 1) {
            // Throws IllegalStateException if the fragment is not attached to a context; the
            // returned context is not used.
            fragment.requireContext();
            boolean copyTaskMode = false;
            // A missing key reads as -1, so without a stored mode the dialog opens directly.
            if (AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", -1) == 1) {
                copyTaskMode = true;
            }
            if (copyTaskMode) {
                DriveAuthManager cacheManager = DriveAuthManager.getInstance();
                // With no DriveAuthManager instance, the click does nothing.
                if (cacheManager != null) {
                    cacheManager.signIn(fragment, new RecoveryDialogAction(requestCode, fragment, tag));
                }
            } else {
                new RecoveryDialogAction(requestCode, fragment, tag).onComplete();
            }
        }
    }
}
