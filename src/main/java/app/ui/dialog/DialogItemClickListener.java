/*
 * Handles taps on a dialog's item list. A valid tap enables the positive button, reports the index
 * to the dialog's item callback, and may close the dialog.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final List items;
    public final ThemedDialog dialog;

    public DialogItemClickListener(ThemedDialog themedDialog, List list) {
        this.items = list;
        this.dialog = themedDialog;
    }

    @Override
    public final void onItemClick(AdapterView adapterView, View view, int i, long id) {
        List list = this.items;
        Intrinsics.checkNotNullParameter(list, "$items");
        ThemedDialog themedDialog = this.dialog;
        Intrinsics.checkNotNullParameter(themedDialog, "this$0");
        // An index outside the list, including any negative one, returns before any side effect.
        if (i < 0 || i >= list.size()) {
            return;
        }
        // The positive button is enabled on a valid pick, so a disabled button becomes usable once
        // an item is chosen.
        View view2 = themedDialog.positiveButton;
        if (view2 != null) {
            view2.setEnabled(true);
        }
        DialogItemSelectListener dialogItemSelectListener = themedDialog.contentCallback;
        if (dialogItemSelectListener != null) {
            dialogItemSelectListener.onItemSelected(i);
        }
        // Without positive or negative buttons, picking an item closes the dialog.
        if (!Intrinsics.areEqual(themedDialog.canceledOnTouchOutside, Boolean.TRUE) || themedDialog.positiveText != null || themedDialog.negativeText != null) {
            return;
        }
        themedDialog.dismiss();
    }
}
