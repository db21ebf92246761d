/*
 * Each run checks behavior.G: while it is non-null and its g() returns true, the runnable passes
 * itself and the view to y_2.m; otherwise it calls behavior.A with targetState.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import j0.q0_2;
import j0.y_2;

import java.util.WeakHashMap;

import p0.e_2;

public final class SettleRunnable implements Runnable {
    public final BottomSheetBehavior bottomSheetBehavior;
    public boolean isPosting;
    /**
     * Not final, so a change made between runs is used on the next one.
     */
    public int targetState;
    public final View view;


    public SettleRunnable(BottomSheetBehavior bottomSheetBehavior, View view, int targetState) {
        this.bottomSheetBehavior = bottomSheetBehavior;
        this.view = view;
        this.targetState = targetState;
    }

    @Override
    public final void run() {
        BottomSheetBehavior behavior = this.bottomSheetBehavior;
        e_2 dragHelper = behavior.G;
        if (dragHelper != null && dragHelper.g()) {
            // Static field read kept so the holder class is initialized before posting.
            WeakHashMap animators = q0_2.a;
            y_2.m(this.view, this);
        } else {
            behavior.A(this.targetState);
        }

        // Cleared after every run, including one that just handed itself to y_2.m.
        this.isPosting = false;
    }
}
