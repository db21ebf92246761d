/*
 * Decides, once a collapse has been requested, whether to run a follow-up action or leave the app
 * bar in place, using the scroll range measured at layout time. requestCollapse sets a pending
 * flag and retries with the last layout state, and onLayoutCompleted retries after every layout,
 * so a request made before the first layout still runs. If the scroll range is past the threshold,
 * the bar behavior's cancelled flag is cleared. Otherwise the bar offset is animated first when it
 * is non-zero, and then the action runs.
 */
package com.calvoza.releam.ui.util

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.animation.PracticingAnimatorListener
import com.google.android.material.appbar.AppBarLayout
import com.calvoza.releam.R
import app.text.AppBarOffsetListener
import app.topic.ImportRunnable

class CollapseLinearLayoutManager(
    group: ViewGroup
) : LinearLayoutManager(group.context) {

    val parentView: View = group

    /**
     * Null until the first layout completes; requestCollapse can only evaluate immediately once
     * this is set.
     */
    var lastState: RecyclerView.State? = null
    @JvmField var collapsePending = false
    /**
     * A value of -1 means nothing has been recorded yet. It is filled from this manager's height
     * on the first completed layout and is not changed again in this class.
     */
    var savedOffset: Int = -1

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        lastState = state
        if (savedOffset == -1) {
            savedOffset = height
        }
        if (collapsePending) {
            maybeCollapse(state)
        }
    }

    /**
     * The host view's parent must be an AppBarLayout whose behavior is a CancelableAppBarBehavior;
     * otherwise one of these casts throws ClassCastException.
     */
    fun getAppBarBehavior(): CancelableAppBarBehavior {
        val appBarLayout = parentView.parent as AppBarLayout
        val layoutParams = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        return layoutParams.behavior as CancelableAppBarBehavior
    }

    fun maybeCollapse(state: RecyclerView.State) {
        if (!collapsePending) return

        // Offset beyond the initial extent minus the bar's height: clear the flag and skip the animation
        val currentOffset = computeVerticalScrollRange(state)
        // Example: savedOffset 1200 and a host height of 200 give a threshold of 1000, so a scroll
        // range of 1100 takes the early return.
        val threshold = savedOffset - parentView.height
        if (currentOffset > threshold) {
            getAppBarBehavior().cancelled = false
            return
        }

        val action = ImportRunnable(this, 1)

        val behavior = getAppBarBehavior()
        val s = behavior.topAndBottomOffset

        // An offset of zero needs no animation, so the action runs synchronously instead.
        if (s == 0) {
            action.invoke()
            return
        }

        ValueAnimator.ofInt(s).run {
            interpolator = DecelerateInterpolator()
            duration = parentView.resources.getInteger(R.integer.toolbar_animation_duration).toLong()
            addUpdateListener(AppBarOffsetListener(s, behavior))
            addListener(PracticingAnimatorListener(action, 2))
            start()
        }
    }

    /**
     * Flags are written only when they differ, because reassigning layoutParams makes the view
     * request a new layout.
     */
    fun setScrollFlagsEnabled(enabled: Boolean) {
        if (enabled) {
            val params = parentView.layoutParams as AppBarLayout.LayoutParams
            if (params.scrollFlags != (1 or 4)) {
                params.scrollFlags = 1 or 4
                parentView.layoutParams = params
            }
        } else {
            val params = parentView.layoutParams as AppBarLayout.LayoutParams
            if (params.scrollFlags != 0) {
                params.scrollFlags = 0
                parentView.layoutParams = params
            }
        }
    }

    fun requestCollapse() {
        collapsePending = true
        lastState?.let { maybeCollapse(it) }
    }
}
