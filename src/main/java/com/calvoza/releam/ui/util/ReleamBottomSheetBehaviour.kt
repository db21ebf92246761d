/*
 * Extends the Material bottom sheet so that a nested RecyclerView scroll can push the sheet down
 * by translation, up to the peek height, and blocks the base class's dragging while the sheet is
 * pushed down. On each layout, onLayoutChild records the sheet view and sizes its bottomTitle view
 * to the peek height, and it repeats this when window insets arrive. The shared dragEnabled flag
 * gates touch, intercept, nested pre-scroll and pre-fling handling. Setting STATE_EXPANDED
 * animates any leftover translation back to zero.
 */
package com.calvoza.releam.ui.util

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.animation.DecelerateInterpolator
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import appcontext.AppContextProvider as ContextProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.calvoza.releam.R
import kotlin.math.max
import kotlin.math.min

class ReleamBottomSheetBehaviour: BottomSheetBehavior<View> {

    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    private val minPeekHeight: Int = ContextProvider.getContext().resources.getDimensionPixelSize(R.dimen.min_bottom_sheet_peek)
    private val minTouchTargetSize: Int = ContextProvider.getContext().resources.getDimensionPixelSize(R.dimen.min_touch_target_size)

    private var sheetView: View? = null
    /**
     * Reads and writes the recorded sheet's translationY; before the first layout it reads 0 and
     * writes are dropped.
     */
    private var sheetTranslationY: Float
        get() = sheetView?.translationY ?: 0.0f
        set(value) {
            sheetView?.translationY = value
        }

    /**
     * When true, the sheet only responds this way to RecyclerViews whose layout manager is
     * CollapseLinearLayoutManager.
     */
    var recyclerDragEnabled: Boolean = false
    /**
     * Recomputed on each qualifying pre-scroll, and false exactly while the sheet is translated
     * away from zero.
     */
    var dragEnabled: Boolean = true

    private fun updateTitleHeight(sheet: View) {
        sheet.findViewById<View>(R.id.bottomTitle)?.also {
            val newHeight = peekHeight
            // Layout params are only reassigned when the height differs, so a layout with an
            // unchanged height does not request another one.
            if (it.height != newHeight) {
                it.layoutParams = it.layoutParams.apply {
                    height = newHeight
                }
            }
        }
    }

    override fun onLayoutChild(parent: CoordinatorLayout, child: View, layoutDirection: Int): Boolean {
        super.onLayoutChild(parent, child, layoutDirection)
        sheetView = child
        updateTitleHeight(child)

        // The insets are returned unconsumed so that child views still receive them, and
        // requestApplyInsets forces the first dispatch.
        ViewCompat.setOnApplyWindowInsetsListener(child) { view, insets ->
            view.updatePadding(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            updateTitleHeight(child)
            insets
        }
        ViewCompat.requestApplyInsets(child)
        return true
    }

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: View,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (recyclerDragEnabled && target is RecyclerView && target.layoutManager is CollapseLinearLayoutManager) {
            // Move the sheet by the scroll amount, clamped to the peek height; dragging resumes once it is back at zero
            val newTranslation = max(0.0f, min(child.translationY + dy, peekHeight.toFloat()))
            sheetTranslationY = newTranslation
            child.translationY = sheetTranslationY
            dragEnabled = sheetTranslationY == 0.0f
        }

        // When skipped, nothing is written to consumed, so the RecyclerView scrolls by the full
        // dy.
        if (dragEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onTouchEvent(parent: CoordinatorLayout, child: View, event: MotionEvent): Boolean {
        if (dragEnabled) {
            return super.onTouchEvent(parent, child, event)
        }
        // Returning false lets the CoordinatorLayout pass the event on to other views.
        return false
    }

    override fun onInterceptTouchEvent(
        parent: CoordinatorLayout,
        child: View,
        event: MotionEvent
    ): Boolean {
        if (dragEnabled) {
            return super.onInterceptTouchEvent(parent, child, event)
        }
        return false
    }

    override fun onNestedPreFling(coordinatorLayout: CoordinatorLayout, child: View, target: View, velocityX: Float, velocityY: Float): Boolean {
        if (dragEnabled) {
            return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY)
        }
        return false
    }

    override fun setState(state: Int) {
        super.setState(state)
        // Before the first layout there is no sheet to animate, so only the base state change
        // happens.
        sheetView ?: return
        if (state == BottomSheetBehavior.STATE_EXPANDED && sheetTranslationY != 0.0f) {
            val initialTransY = sheetTranslationY
            ValueAnimator.ofFloat(1.0f, 0.0f).apply {
                interpolator = DecelerateInterpolator()
                duration = sheetView!!.resources.getInteger(R.integer.toolbar_animation_duration).toLong()
                addUpdateListener {
                    // animatedFraction scales the starting offset down to zero; for example, a
                    // start of 60 at fraction 0.5 gives 30.
                    sheetTranslationY = (1.0f - min(it.animatedFraction, 1.0f)) * initialTransY
                }
                start()
            }
        }
    }

}
