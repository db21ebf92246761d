package app.topic;

import android.view.View;

import w8.Checks;
import app.ui.dialog.DialogEventListener;
import app.ui.dialog.ThemedDialog;
import functions.AnswerCallback;
import graphics.InsetValues;
import viewinsets.InsetsImpl;
import viewinsets.InsetsListener;
import viewinsets.InsetsState;

/**
 * Pads a view by the window insets, or forwards dialog events to the cancelled callback. Mode
 * never changes the behaviour.
 */
public final class WindowInsetsHandler implements DialogEventListener, InsetsListener {
    public final int mode;
    public final AnswerCallback cancelled;

    public WindowInsetsHandler(AnswerCallback answerCallback, int i) {
        this.mode = i;
        this.cancelled = answerCallback;
    }

    @Override
    public final InsetsState applyInsets(View view, InsetsState windowInsets) {
        InsetsImpl impl = windowInsets.impl;
        InsetValues insets = impl.getInsets(7);
        Checks.requireValue(insets, "getInsets(...)");
        InsetValues insets2 = impl.getInsets(8);
        Checks.requireValue(insets2, "getInsets(...)");
        // Bottom padding prefers the second inset set and falls back to the first when that is
        // zero. For example, 0 and 48 give 48, while 300 and 48 give 300.
        view.setPadding(insets.left, insets.top, insets.right, insets2.bottom == 0 ? insets.bottom : insets2.bottom);
        AnswerCallback answerCallback = this.cancelled;
        // The callback is optional here, although onEvent requires it to be non-null.
        if (answerCallback != null) {
            answerCallback.runAction();
        }
        // The same insets object is returned unconsumed.
        return windowInsets;
    }

    @Override
    public final void onEvent(ThemedDialog themedDialog) {
        int i = this.mode;
        AnswerCallback answerCallback = this.cancelled;
        // All three modes run the cancelled callback the same way.
        switch (i) {
            case 0:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.runAction();
                return;
            case 1:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.runAction();
                return;
            default:
                Checks.requireParam(answerCallback, "$cancelled");
                Checks.requireParam(themedDialog, "it");
                answerCallback.runAction();
                return;
        }
    }
}
