/*
 * Routes one click in a share dialog to ShareExportDialog by kind: a format choice, an image
 * choice, or the export itself.
 */
package app.clicks;

import android.view.View;

import app.datashare.load.ExportFormat;
import app.share.ShareExportDialog;
import export.ImageOption;

/**
 * A click in the share dialog's options step; kind names the view. 0: the Releam format,
 * 1: the Excel format, 2: with images, 3: without images, 4: the button that runs the export.
 */
public final class ShareDialogClickListener implements View.OnClickListener {
    public final ShareExportDialog dialog;
    public final int kind;

    public ShareDialogClickListener(ShareExportDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind is used as it is, so the same kind means one step less than in
        // SaveDialogClickListener: kind 1 is EXCEL here but RELEAM there. Any kind outside 0 to 3,
        // negatives included, runs the export.
        switch (kind - 0) {
            case 0:
                dialog.setFormatSelected(ExportFormat.RELEAM, true);
                return;
            case 1:
                dialog.setFormatSelected(ExportFormat.EXCEL, true);
                return;
            case 2:
                dialog.setImageOptionSelected(ImageOption.ADD_IMAGES, true);
                return;
            case 3:
                dialog.setImageOptionSelected(ImageOption.NO_IMAGES, true);
                return;
            default:
                dialog.exportSelected();
        }
    }
}
