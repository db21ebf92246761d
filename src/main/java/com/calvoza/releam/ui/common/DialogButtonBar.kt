/*
 * Lays out dialog buttons in a row and switches to a vertical stack when a measure pass reports
 * the row too narrow, switching back when a wider width is offered. onMeasure drives the switch
 * through setStacked, which changes orientation and gravity, hides the spacer and reorders the
 * children. The stacked flag and lastWidth carry over between measure passes. onMeasure also sets
 * a minimum height from the first visible button and, when stacked, the next one.
 */
package com.calvoza.releam.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.ViewCompat
import com.calvoza.releam.R

// Button bar that stacks its buttons vertically when they don't fit side by side
class DialogButtonBar : LinearLayoutCompat {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    private var stacked = false
    /**
     * Width last offered by the parent; starts at -1.
     */
    private var lastWidth = -1

    private fun setStacked(stacked: Boolean) {
        if (this.stacked != stacked) {
            this.stacked = stacked
            // Stacked buttons align to the end; buttons in a row align to the bottom.
            val buttonGravity = if (stacked) Gravity.END else Gravity.BOTTOM
            orientation = if (stacked) VERTICAL else HORIZONTAL
            gravity = buttonGravity
            // GONE removes the spacer from the stack; INVISIBLE keeps its space in the row.
            findViewById<View>(R.id.spacer)?.visibility = if (stacked) View.GONE else View.INVISIBLE

            // Reverse the order of the children, leaving the last one in place
            val childCount = childCount
            // Each call moves a child to the end, so A, B, C becomes C, B, A.
            for (index in childCount - 2 downTo 0) {
                bringChildToFront(getChildAt(index))
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val origWidthSpec = widthMeasureSpec
        val widthSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val width = MeasureSpec.getSize(widthMeasureSpec)
        // Unstack only when the width grew; an equal or smaller width would stack again anyway.
        if (width > lastWidth && stacked) {
            setStacked(false)
        }
        lastWidth = width
        var newWidthSpec = widthMeasureSpec
        var measured = false
        if (!stacked && widthSpecMode == MeasureSpec.EXACTLY) {
            // AT_MOST lets the row report its natural width and the too-small state instead of
            // filling the exact width; measured forces a final pass with the original spec.
            newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST)
            measured = true
        }
        super.onMeasure(newWidthSpec, heightMeasureSpec)
        // Stack the buttons when the measured width carries the "too small" state
        val measuredWidth = measuredWidthAndState.toLong() and -0x1000000
        if (!stacked && measuredWidth == 0x1000000L) {
            setStacked(true)
            measured = true
        }
        if (measured) {
            // Re-measure with the parent's original spec so the final size honors it.
            super.onMeasure(origWidthSpec, heightMeasureSpec)
        }
        var firstVisible = -1
        for (index in 0 until childCount) {
            if (getChildAt(index).visibility == VISIBLE) {
                firstVisible = index
                break
            }
        }
        // Minimum height is the first visible button's height plus top padding and its vertical
        // margins.
        var minimumHeight = 0
        if (firstVisible >= 0) {
            val firstButton = getChildAt(firstVisible)
            val firstParams = firstButton.layoutParams as LayoutParams
            minimumHeight += firstButton.measuredHeight + paddingTop + firstParams.topMargin + firstParams.bottomMargin
            if (stacked) {
                var nextVisible = -1
                for (index in firstVisible + 1 until childCount) {
                    if (getChildAt(index).visibility == VISIBLE) {
                        nextVisible = index
                        break
                    }
                }
                if (nextVisible >= 0) {
                    // Adds the next button's top padding plus 16dp, e.g. 32 px at density 2.
                    minimumHeight += getChildAt(nextVisible).paddingTop + (16 * resources.displayMetrics.density).toInt()
                }
            } else {
                minimumHeight += paddingBottom
            }
        }
        if (ViewCompat.getMinimumHeight(this) != minimumHeight) {
            setMinimumHeight(minimumHeight)
            // A height spec of 0 is UNSPECIFIED with size 0, so the new minimum height is applied
            // only through this re-measure.
            if (heightMeasureSpec == 0) {
                super.onMeasure(origWidthSpec, heightMeasureSpec)
            }
        }
    }
}
