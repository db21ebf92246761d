/*
 * Pads a view so it clears the system bars and, when the keyboard is open, sits above it, then
 * runs an optional callback after every insets pass. The same callback is run, whatever the mode,
 * when a themed dialog reports an event. The insets are returned unconsumed, so child views still
 * receive them.
 */
package app.topic;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import w8.Checks;
import app.ui.dialog.DialogEventListener;
import app.ui.dialog.ThemedDialog;
import kotlin.jvm.functions.Function0;

public final class WindowInsetsHandler implements DialogEventListener, OnApplyWindowInsetsListener {
    public final int mode;
    public final Function0 cancelled;

    public WindowInsetsHandler(Function0 answerCallback, int i) {
        this.mode = i;
        this.cancelled = answerCallback;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // 7 is statusBars | navigationBars | captionBar and 8 is the keyboard (ime).
        Insets insets = windowInsets.getInsets(7);
        Checks.requireValue(insets, "getInsets(...)");
        Insets insets2 = windowInsets.getInsets(8);
        Checks.requireValue(insets2, "getInsets(...)");
        // The bottom padding uses the keyboard height when the keyboard is showing and the system
        // bar height otherwise; for example, a bar of 48 and no keyboard give 48, while a keyboard
        // of 300 gives 300.
        view.setPadding(insets.left, insets.top, insets.right, insets2.bottom == 0 ? insets.bottom : insets2.bottom);
        Function0 answerCallback = this.cancelled;
        // For insets the callback is optional, while onEvent requires it and fails on null.
        if (answerCallback != null) {
            answerCallback.invoke();
        }
        return windowInsets;
    }

    @Override
    public final void onEvent(ThemedDialog themedDialog) {
        int i = this.mode;
        Function0 answerCallback = this.cancelled;
        // All three modes do the same thing: they check that the callback and the dialog are
        // non-null and then run the callback.
        switch (i) {
            case 0:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.invoke();
                return;
            case 1:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.invoke();
                return;
            default:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.invoke();
                return;
        }
    }
}
