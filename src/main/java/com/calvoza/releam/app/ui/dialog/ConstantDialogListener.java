/*
 * A dialog button listener whose click does nothing in this class; kind is only stored on the
 * instance and is not read here.
 */
package com.calvoza.releam.app.ui.dialog;

import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.ThemedDialog;

/**
 * A dialog button that does nothing beyond closing its dialog (kind 27: the first Cancel button of
 * the copy dialog, replaced as soon as a state is shown).
 */
public final class ConstantDialogListener implements DialogButtonListener {

    public final int kind;

    public ConstantDialogListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
    }
}
