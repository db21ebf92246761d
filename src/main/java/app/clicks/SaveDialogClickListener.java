/*
 * Routes one click in a save dialog to ShareExportDialog by kind: a format choice, an image
 * choice, or the export itself.
 */
package app.clicks;

import android.view.View;

import app.datashare.load.ExportFormat;
import app.share.ShareExportDialog;
import export.ImageOption;

/**
 * A click in the save-on-device dialog's options step; kind names the view. 1: the Releam format,
 * 2: the Excel format, 3: with images, 4: without images, 5: the button that runs the export.
 */
public final class SaveDialogClickListener implements View.OnClickListener {
    public final ShareExportDialog dialog;
    public final int kind;

    public SaveDialogClickListener(ShareExportDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        // kind - 1 maps kind 1 to case 0, so kind 3 gives case 2, which is ADD_IMAGES. Any kind
        // outside 1 to 4, such as 0 or 5, falls to default and runs the export.
        switch (kind - 1) {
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
