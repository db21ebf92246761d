/*
 * An app bar scroll behavior with an on/off switch: while the public cancelled flag is set, it
 * declines new nested scrolls and drops pre-scroll, scroll and stop events, so the app bar does
 * not collapse or expand in response to a scrolling child. With the flag clear, each callback
 * defers to AppBarLayout.Behavior.
 */
package com.calvoza.releam.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;


public final class CancelableAppBarBehavior extends AppBarLayout.Behavior {

    public CancelableAppBarBehavior() {
        super();
    }

    /**
     * CoordinatorLayout needs this two-argument constructor to create the behavior from a
     * layout_behavior attribute in XML.
     */
    public CancelableAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // While set, all nested scroll events are ignored
    public boolean cancelled;

    @Override
    public void onNestedPreScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (cancelled) return;

        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout parent, @NonNull AppBarLayout child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // Returning false means the coordinator sends no further events of this scroll to the
        // behavior.
        if (cancelled) {
            return false;
        }

        return super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {
        if (cancelled) return;

        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type, consumed);
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull AppBarLayout child, @NonNull View target, int type) {
        // If the flag is set after a scroll has started, the later events, this stop included, are
        // dropped, so the base class never sees that scroll end.
        if (cancelled) return;

        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }
}
