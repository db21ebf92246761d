/*
 * Only kind 11 with a non-null value acts: the value is cast to StorageInfo and passed with the
 * context to StorageUtils.getStorageDirFor, and anything that call returns is discarded. Any other
 * kind, or a null value, makes the button do nothing.
 */
package app.dialogs;

import android.content.Context;

import app.practice2.StorageInfo;
import app.storage2.StorageUtils;
import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;

/**
 * Dialog button bound to a context and one value; what it does depends on kind. 11: the storing
 * button of the missing-images-folder dialog, which creates the Releam_Storage folder again on the
 * SD card the value describes, so images go on being stored there.
 */
public final class ContextClickAction implements DialogButtonListener {
    public final Context context;
    public final Object value;
    public final int kind;

    public ContextClickAction(Context context, Object value, int kind) {
        this.context = context;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
        if (kind == 11 && value != null) {
            // A value that is not a StorageInfo throws ClassCastException here.
            StorageUtils.getStorageDirFor(context, (StorageInfo) value);
        }
    }
}
