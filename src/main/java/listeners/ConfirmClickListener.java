/*
 * Holds a ShareExportDialog and calls its dismissDialog on every click, whichever view was
 * clicked; the dialog stays referenced as long as a view keeps this listener.
 */
package listeners;

import android.view.View;

import app.share.ShareExportDialog;

/**
 * The OK button of the export dialog once the export is written (kind 0, the kind its callers
 * use): it closes the dialog.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final ShareExportDialog dialog;
    public final int kind;

    public ConfirmClickListener(ShareExportDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        dialog.dismissDialog();
    }
}
