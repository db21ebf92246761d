/*
 * Click handler shared by a dialog's buttons, where the button index fixed at construction picks
 * which of the dialog's four listener fields to call. Each branch first dismisses the dialog when
 * its canceledOnTouchOutside flag is Boolean.TRUE, then passes the dialog to the chosen listener
 * if one is set. If no listener is set, the click only has the dismiss effect, if any.
 */
package app.ui.dialog;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class DialogButtonClickListener implements View.OnClickListener {
    // 0 positive, 1 negative, 2 neutral, any other value the extra action button.
    public final int button;
    public final ThemedDialog dialog;

    public DialogButtonClickListener(ThemedDialog themedDialog, int button) {
        this.button = button;
        this.dialog = themedDialog;
    }

    @Override
    public final void onClick(View view) {
        int i = this.button;
        ThemedDialog themedDialog = this.dialog;
        // Dismiss runs before the callback, so a listener always runs after the dialog is already
        // dismissed and cannot keep it open from here.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(themedDialog, "this$0");
                // areEqual against Boolean.TRUE treats a null flag like false, so the dialog stays
                // open.
                if (Intrinsics.areEqual(themedDialog.canceledOnTouchOutside, Boolean.TRUE)) {
                    themedDialog.dismiss();
                }
                DialogButtonListener dialogButtonListener = themedDialog.positiveListener;
                if (dialogButtonListener != null) {
                    dialogButtonListener.onButtonClick(themedDialog);
                    return;
                }
                return;
            case 1:
                Intrinsics.checkNotNullParameter(themedDialog, "this$0");
                if (Intrinsics.areEqual(themedDialog.canceledOnTouchOutside, Boolean.TRUE)) {
                    themedDialog.dismiss();
                }
                DialogButtonListener dialogButtonListener2 = themedDialog.negativeListener;
                if (dialogButtonListener2 != null) {
                    dialogButtonListener2.onButtonClick(themedDialog);
                    return;
                }
                return;
            case 2:
                Intrinsics.checkNotNullParameter(themedDialog, "this$0");
                if (Intrinsics.areEqual(themedDialog.canceledOnTouchOutside, Boolean.TRUE)) {
                    themedDialog.dismiss();
                }
                DialogButtonListener dialogButtonListener3 = themedDialog.neutralListener;
                if (dialogButtonListener3 != null) {
                    dialogButtonListener3.onButtonClick(themedDialog);
                    return;
                }
                return;
            // Any index above 2, or any negative index, ends up here and fires actionListener.
            default:
                Intrinsics.checkNotNullParameter(themedDialog, "this$0");
                if (Intrinsics.areEqual(themedDialog.canceledOnTouchOutside, Boolean.TRUE)) {
                    themedDialog.dismiss();
                }
                DialogButtonListener dialogButtonListener4 = themedDialog.actionListener;
                if (dialogButtonListener4 != null) {
                    dialogButtonListener4.onButtonClick(themedDialog);
                    return;
                }
                return;
        }
    }
}
