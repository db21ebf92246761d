/*
 * A constraint layout that repeats the card's guideline placement but measures against its
 * parent's height instead of its own. Its three children are bound in onFinishInflate with
 * non-null assertions, so inflation fails if any of the ids is absent, and the parent must be a
 * View.
 */
package com.calvoza.releam.ui.words.learn

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import com.calvoza.releam.R

class WordPagerConstraintView : ConstraintLayout {
    lateinit var mImageLayout: ViewGroup
    lateinit var mTextLayout: ViewGroup
    lateinit var mGuidline: Guideline

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {}

    /**
     * This height is subtracted twice: the guideline sits this far above the parent's bottom, and
     * the same amount again is kept out of the text's space.
     */
    val imageLayoutHeight: Int
        get() = mImageLayout.measuredHeight + (mImageLayout.layoutParams as MarginLayoutParams).topMargin

    public override fun onFinishInflate() {
        super.onFinishInflate()
        mImageLayout = findViewById<ViewGroup>(R.id.image_layout)!!
        mTextLayout = findViewById<ViewGroup>(R.id.text_layout)!!
        mGuidline = findViewById<Guideline>(R.id.guideline)!!
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Skip until the parent has been measured
        if ((parent as View).measuredHeight == 0) {
            return
        }

        val guidelineY = (parent as View).measuredHeight - imageLayoutHeight
        // Example: a parent height of 1200 and an image block of 300 give a guideline at 900 and
        // 600 for the text; a 650 text block moves the guideline to 950.
        val textLayoutMeasuredHeight = guidelineY - imageLayoutHeight
        val textLayoutHeight =
            mTextLayout.measuredHeight + (mTextLayout.layoutParams as MarginLayoutParams).topMargin +
                (mTextLayout.layoutParams as MarginLayoutParams).bottomMargin

        // If the text layout does not fit, move the guideline down by the overflow
        val topY = if (textLayoutHeight > textLayoutMeasuredHeight)
            guidelineY + (textLayoutHeight - textLayoutMeasuredHeight)
        else guidelineY

        val layoutParams = mGuidline.layoutParams as ConstraintLayout.LayoutParams
        // Remeasuring only when guideBegin changes keeps the next pass from repeating the work;
        // guideEnd is cleared to -1, so only the begin offset is set.
        if (layoutParams.guideBegin != topY) {
            layoutParams.guideBegin = topY
            layoutParams.guideEnd = -1
            mGuidline.layoutParams = layoutParams
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }
}
