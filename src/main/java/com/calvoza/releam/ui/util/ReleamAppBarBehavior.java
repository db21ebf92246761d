/*
 * An app bar behavior that responds to nested scrolls only from a RecyclerView using
 * CollapseLinearLayoutManager, and ignores all nested scrolling while locked. Every nested scroll
 * callback returns early when locked is set. Otherwise each one defers to the standard
 * AppBarLayout.Behavior.
 */
package com.calvoza.releam.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public final class ReleamAppBarBehavior extends AppBarLayout.Behavior {
    /**
     * While true, no new nested scroll is accepted and the callbacks of a gesture already in
     * progress do nothing. That includes the stop callback, so the base behavior's end-of-scroll
     * handling is skipped.
     */
    public boolean locked;

    /**
     * Used when the behavior is attached from code rather than from a layout.
     */
    public ReleamAppBarBehavior() {
    }

    @Override
    public final void onNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        if (this.locked) {
            return;
        }
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public final boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (this.locked) {
            // Returning false tells CoordinatorLayout not to send this gesture's later nested
            // scroll callbacks to this behavior.
            return false;
        }
        // Only lists using the collapsing layout manager drive the app bar.
        return (target instanceof RecyclerView) && (((RecyclerView) target).getLayoutManager() instanceof CollapseLinearLayoutManager) && super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public final void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int type) {
        if (this.locked) {
            return;
        }
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public final void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (this.locked) {
            return;
        }
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    /**
     * CoordinatorLayout calls this constructor by reflection when the behavior is named in a
     * layout_behavior attribute.
     */
    public ReleamAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
