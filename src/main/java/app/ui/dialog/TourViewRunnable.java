/*
 * Runnable for dismissing a TourView. Mode 1 fades the view to zero alpha, then runs a mode 0
 * instance that takes the view out of its parent.
 */
package app.ui.dialog;

import android.view.ViewGroup;
import android.view.ViewParent;

import app.storage2.StorageUtils;
import kotlin.jvm.internal.Intrinsics;

public final class TourViewRunnable implements Runnable {
    // 0 removes the view from its parent, any other value fades it out first.
    public final int mode;
    public final TourView view;

    public TourViewRunnable(TourView tourView, int i) {
        this.mode = i;
        this.view = tourView;
    }

    @Override
    public final void run() {
        int i = this.mode;
        TourView tourView = this.view;
        switch (i) {
            case 0: {
                Intrinsics.checkNotNullParameter(tourView, "this$0");
                ViewParent parent = tourView.getParent();
                ViewGroup group;
                // A parent that is not a ViewGroup, or no parent at all, leaves the view in place
                // without error.
                if (parent instanceof ViewGroup) {
                    group = (ViewGroup) parent;
                } else {
                    group = null;
                }
                if (group != null) {
                    group.removeView(tourView);
                    return;
                }
                return;
            }
            default:
                Intrinsics.checkNotNullParameter(tourView, "this$0");
                // The start delay is forced to 0 so the fade begins at once; withEndAction runs
                // only when the fade finishes, not when it is canceled, so a canceled fade leaves
                // the view attached.
                StorageUtils.cancelAndAnimate(tourView).setStartDelay(0L).alpha(0.0f).withEndAction(new TourViewRunnable(tourView, 0));
                return;
        }
    }
}
