/*
 * Calls showImage on the given ImageDialogFragment each time the dialog this listener is
 * registered on is shown.
 */
package app.gallery;

import android.content.DialogInterface;

public final class DialogShowListener implements DialogInterface.OnShowListener {

    public final ImageDialogFragment fragment;

    public DialogShowListener(ImageDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShow(final DialogInterface dialog) {
        fragment.showImage();
    }
}
