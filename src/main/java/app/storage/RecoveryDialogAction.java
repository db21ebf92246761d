/*
 * Sign-in callback whose onComplete shows a CopyDialogFragment set to the RECOVER action for the
 * storage whose path was saved as the copy's temp path. The given fragment becomes the dialog's
 * target, so the dialog's result goes back to it under requestCode. FragmentRecoveryAction calls
 * onComplete directly or hands this object to DriveAuthManager.signIn.
 */
package app.storage;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.backup.DriveSignInCallback;

import ui.sdcard.ActionTarget;

import ui.sdcard.CopyDialogFragment;

import w8.Checks;

public final class RecoveryDialogAction implements DriveSignInCallback {

    public final Fragment fragment;
    public final int requestCode;
    public final String tag;

    public RecoveryDialogAction(int requestCode, Fragment fragment, String tag) {
        this.fragment = fragment;
        this.requestCode = requestCode;
        this.tag = tag;
    }

    @Override
    public final void onComplete() {
        Fragment fragment = this.fragment;
        Checks.checkNotNullParameter(fragment, "fragment");
        String tag = this.tag;
        Checks.checkNotNullParameter(tag, "tag");
        int defaultState = CopyDialogFragment.DEFAULT_STATE;
        Bundle bundle = new Bundle();
        // If no temp path was saved, StorageInfo.forPath receives null for the SD card argument.
        bundle.putSerializable("TARGET_ACTION_DATA_ARG", ActionTarget.RECOVER);
        // The storage the interrupted copy saved as its temp path is where the rollback works.
        bundle.putSerializable("SD_CARD_ARG", app.practice2.StorageInfo.forPath(app.cache.AppPreferenceManager.getPreferences()
                .getString("com.releam.AppPreferenceManager.SD_CARD_TEMP_PATH_KEY", null)));
        CopyDialogFragment copyDialogFragment = new CopyDialogFragment();
        copyDialogFragment.setArguments(bundle);
        // getParentFragmentManager throws IllegalStateException once the fragment is no longer
        // attached, so onComplete must run while it still is.
        copyDialogFragment.setTargetFragment(fragment, this.requestCode);
        copyDialogFragment.show(fragment.getParentFragmentManager(), tag);
    }
}
