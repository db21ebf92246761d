/*
 * Button callback with an empty onButtonClick, so a click runs no code of its own; kind is only
 * stored, for callers to read.
 */
package app.listeners;

import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;

/**
 * A dialog button that only closes its dialog (kind 25: the OK button of the Drive error dialog).
 */
public final class DialogClickAction implements DialogButtonListener {

    public final int kind;

    public DialogClickAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
    }
}
