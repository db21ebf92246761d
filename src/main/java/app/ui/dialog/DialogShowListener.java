/*
 * Adapts the platform show callback to a DialogOpenListener, passing the stored ThemedDialog
 * instead of the DialogInterface the platform supplies.
 */
package app.ui.dialog;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final DialogOpenListener listener;
    public final ThemedDialog dialog;

    public DialogShowListener(DialogOpenListener dialogOpenListener, ThemedDialog dialog) {
        this.listener = dialogOpenListener;
        this.dialog = dialog;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        DialogOpenListener dialogOpenListener = this.listener;
        // A null listener or dialog throws here instead of being skipped.
        Intrinsics.checkNotNullParameter(dialogOpenListener, "$listener");
        ThemedDialog dialog = this.dialog;
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialogOpenListener.onOpen(dialog);
    }
}
