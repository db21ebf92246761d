/*
 * Runnable that starts a reveal layout's hide or show animation, chosen by mode, after setting the
 * layout's latency to 0.
 */
package app.ui.dialog;

import com.calvoza.releam.ui.common.RevealFrameLayout;

import kotlin.jvm.internal.Intrinsics;

public final class RevealRunnable implements Runnable {
    // 0 runs the hide animation, any other value the show animation.
    public final int mode;
    public final RevealFrameLayout layout;

    public RevealRunnable(RevealFrameLayout revealFrameLayout, int i) {
        this.mode = i;
        this.layout = revealFrameLayout;
    }

    @Override
    public final void run() {
        int i = this.mode;
        RevealFrameLayout revealFrameLayout = this.layout;
        switch (i) {
            case 0: {
                int ignored = RevealFrameLayout.DEFAULT_LATENCY;
                Intrinsics.checkNotNullParameter(revealFrameLayout, "this$0");
                // latency is set to 0 before the animation starts and stays 0 afterwards, so later
                // calls on this layout also see 0 unless something resets it.
                revealFrameLayout.latency = 0;
                revealFrameLayout.animateHide();
                return;
            }
            default: {
                int ignored = RevealFrameLayout.DEFAULT_LATENCY;
                Intrinsics.checkNotNullParameter(revealFrameLayout, "this$0");
                revealFrameLayout.latency = 0;
                revealFrameLayout.animateShow();
                return;
            }
        }
    }
}
