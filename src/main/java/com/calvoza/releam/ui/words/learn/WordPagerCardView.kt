/*
 * A card view that, after each measure, moves a guideline inside its content using the measured
 * heights of the image_layout and text_layout descendants, and measures again when the position
 * changes. The three views are looked up in onAttachedToWindow, so until then, or when any of them
 * is missing, measuring is left unchanged. The guideline's layout params must be
 * ConstraintLayout.LayoutParams, or the cast throws.
 */
package com.calvoza.releam.ui.words.learn

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.calvoza.releam.R

open class WordPagerCardView constructor(
    context: Context,
    attrs: AttributeSet?
) : CardView(context, attrs) {
    var imageLayout: ViewGroup? = null
    var textLayout: ViewGroup? = null
    var guideline: Guideline? = null

    final override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        imageLayout = findViewById(R.id.image_layout)
        textLayout = findViewById(R.id.text_layout)
        guideline = findViewById(R.id.guideline)
    }

    final override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val text = textLayout ?: return
        val img = imageLayout ?: return
        val gl = guideline ?: return

        val imageLayoutHeight = img.measuredHeight + ((img.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0)
        val textLayoutHeight = text.measuredHeight + ((text.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
            ((text.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)

        // Example: a card height of 1000 and an image block of 200 give a guideline at 800,
        // leaving 600 for the text; a 700 text block overflows by 100 and moves the guideline to
        // 900.
        val remainingY = measuredHeight - (imageLayoutHeight * 2)
        val guidelineY = measuredHeight - imageLayoutHeight

        val newPosition = if (textLayoutHeight > remainingY) {
            guidelineY + (textLayoutHeight - remainingY)
        } else guidelineY

        val layoutParams = gl.layoutParams as ConstraintLayout.LayoutParams

        // Remeasuring only on a change ends the cycle, because the second pass computes the same
        // position and stops here; guideEnd is cleared to -1, so only the begin offset is set.
        if (layoutParams.guideBegin != newPosition) {
            layoutParams.guideBegin = newPosition
            layoutParams.guideEnd = -1
            gl.layoutParams = layoutParams
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
