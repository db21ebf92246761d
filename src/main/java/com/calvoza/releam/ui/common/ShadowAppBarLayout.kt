/*
 * App bar that reserves its shadow space as bottom padding instead of using elevation, and uses
 * CancelableAppBarBehavior inside a CoordinatorLayout. When attached, it copies its margins onto
 * the sibling that has ScrollingViewBehavior. When detached, it sets that sibling's top margin to
 * 0 and keeps the other margins.
 */
package com.calvoza.releam.ui.common

import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import com.google.android.material.appbar.AppBarLayout
import com.calvoza.releam.R
import com.calvoza.releam.ui.util.CancelableAppBarBehavior

class ShadowAppBarLayout(context: Context, attrs: AttributeSet?) : AppBarLayout(context, attrs) {

    /**
     * Pixel size of R.dimen.dp_6; used as both translationZ and bottom padding.
     */
    @JvmField
    val shadowSize: Int = resources.getDimensionPixelOffset(R.dimen.dp_6)

    init {
        // A null outline and zero elevation drop the system shadow, while translationZ still
        // raises the bar in drawing order.
        outlineProvider = null
        elevation = 0f
        translationZ = shadowSize.toFloat()
        setPadding(0, 0, 0, shadowSize)
        // Lets children draw into the bottom padding.
        clipToPadding = false
        setBackgroundResource(R.drawable.app_bar_background)
        (background as LayerDrawable).setLayerHeight(1, 0)
    }

    /**
     * Returns a new behavior object on every call.
     */
    override fun getBehavior(): CoordinatorLayout.Behavior<AppBarLayout> =
        CancelableAppBarBehavior()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The identity function keeps this bar's top margin unchanged.
        syncScrollingMargins { it }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        syncScrollingMargins { 0 }
    }

    // Copies this bar's margins onto the sibling scrolling view, with the top margin mapped by offsetFunction
    private fun syncScrollingMargins(offsetFunction: (Int) -> Int) {
        // Outside a CoordinatorLayout nothing is changed.
        val parent = parent
        if (parent is CoordinatorLayout) {
            var scrollingView: View? = null
            for (child in parent.children) {
                // Assumes every child carries CoordinatorLayout.LayoutParams; the first child with
                // ScrollingViewBehavior wins.
                val layoutParams = child.layoutParams as CoordinatorLayout.LayoutParams
                if (layoutParams.behavior is ScrollingViewBehavior) {
                    scrollingView = child
                    break
                }
            }
            scrollingView?.also {
                val layoutParams = it.layoutParams as CoordinatorLayout.LayoutParams
                // Margins this bar lacks default to 0.
                layoutParams.setMargins(
                    (this.layoutParams as? MarginLayoutParams)?.leftMargin ?: 0,
                    offsetFunction(
                        (this.layoutParams as? MarginLayoutParams)?.topMargin ?: 0
                    ),
                    (this.layoutParams as? MarginLayoutParams)?.rightMargin ?: 0,
                    (this.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0,
                )
                // Reassigning the params requests a layout so the new margins take effect.
                it.layoutParams = layoutParams
            }
        }
    }
}
