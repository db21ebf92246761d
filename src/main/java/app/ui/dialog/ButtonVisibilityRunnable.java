/*
 * Runnable that sets one image button to visible or invisible when run, depending on the mode
 * given at construction.
 */
package app.ui.dialog;

import android.view.View;
import android.widget.ImageView;

import kotlin.jvm.internal.Intrinsics;

public final class ButtonVisibilityRunnable implements Runnable {
    // 0 shows the button, any other value hides it.
    public final int mode;
    public final ImageView actionButton;

    public ButtonVisibilityRunnable(ImageView imageView, int i) {
        this.mode = i;
        this.actionButton = imageView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        View view = this.actionButton;
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(view, "$actionButton");
                // 0 is VISIBLE.
                view.setVisibility(0);
                return;
            default:
                Intrinsics.checkNotNullParameter(view, "$actionButton");
                // 4 is INVISIBLE, not GONE, so the hidden button still takes its space and the
                // layout around it does not shift.
                view.setVisibility(4);
                return;
        }
    }
}
