/*
 * Base behavior for a CoordinatorLayout child whose hooks have passive defaults. Predicates and
 * event handlers return false, and most void callbacks do nothing, so a subclass overrides only
 * what it needs. onLayoutChild is the one abstract method. LayoutParams.setBehavior calls
 * onDetachedFromLayoutParams on the outgoing behavior and onAttachedToLayoutParams on the incoming
 * one.
 */
package coordinator;

import android.graphics.Rect;
import android.os.Parcelable;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams;

public abstract class LayoutBehavior {

    /**
     * The int argument is neither stored nor read.
     */
    public LayoutBehavior(int unused) {

    }

    public boolean onRequestRect(View v, Rect outRect) {
        return false;
    }

    public boolean layoutDependsOn(View p1, View p2) {
        return false;
    }

    public void onAttachedToLayoutParams(LayoutParams params) {

    }

    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        return false;
    }

    public void onDependentViewRemoved(CoordinatorLayout parent, View child) {

    }

    public void onDetachedFromLayoutParams() {

    }

    public boolean onInterceptTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec) {
        return false;
    }

    public boolean blocksInteractionBelow(View p1) {
        return false;
    }

    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int y, int x, int[] consumed, int type) {

    }

    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, int[] consumed) {
        // Unlike the other defaults, this hook adds the leftover distances to consumed, so the
        // caller sees all unconsumed scroll as taken. For example, consumed {0, 5} with
        // dyUnconsumed 7 becomes {0, 12}.
        consumed[0] += dxUnconsumed;
        consumed[1] += dyUnconsumed;
    }

    public boolean onRequestChildRectangleOnScreen(CoordinatorLayout coordinatorLayout, View child, Rect rectangle, boolean immediate) {
        return false;
    }

    public void onRestoreInstanceState(View child, Parcelable state) {

    }

    public Parcelable onSaveInstanceState(View child) {
        // Returns the framework's shared empty state rather than null.
        return View.BaseSavedState.EMPTY_STATE;
    }

    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, View directTargetChild, int axes, int type) {
        return false;
    }

    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int type) {

    }

    public boolean onTouchEvent(CoordinatorLayout parent, View child, MotionEvent ev) {
        return false;
    }

    /**
     * Every subclass must implement this and decide whether it lays out the child itself.
     */
    public abstract boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection);
}
