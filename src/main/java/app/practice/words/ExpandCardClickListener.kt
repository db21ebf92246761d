/*
 * Dispatches clicks on a WordTrainingCardView by a fixed action code, with the same branches as
 * CardClickListener2: 0 expanded image, 1 hint layout, 2 START_TTS log then submitWord, 3 expand,
 * and any other code collapse.
 */
package app.practice.words

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import analytics.AnalyticsEvent
import app.storage2.StorageUtils

class ExpandCardClickListener(
    val owner: WordTrainingCardView, val action: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.setupExpandedImage()
            1 -> owner.apply {
                if (isTrainingMode) {
                    applyHintLayout(true)
                } else if (!isTrainingMode && isAnswerChecked) {
                    // Outside training mode and only after the answer is checked, the words layout
                    // loses its topToTop anchor and the edit wrapper is chained under it with its
                    // bottom unset; each params object is assigned back so the change is laid out.
                    val newWordLayoutParams = wordsLayout
                        .layoutParams as LayoutParams
                    newWordLayoutParams.topToTop = LayoutParams.UNSET
                    wordsLayout.layoutParams = newWordLayoutParams
                    val newLayoutParams = wrapperEditText
                        .layoutParams as LayoutParams
                    newLayoutParams.topToBottom = wordsLayout.id
                    newLayoutParams.bottomToBottom = LayoutParams.UNSET
                    wrapperEditText.layoutParams = newLayoutParams
                    cardScroll.isVerticalScrollBarEnabled = true
                    isTrainingMode = true
                    isSkipped = true
                    pressRipple()
                }
            }
            2 -> owner.apply {
                StorageUtils.logEvent(AnalyticsEvent.START_TTS, null)
                submitWord()
            }
            3 -> owner.setExpanded(true)
            else -> owner.setExpanded(false)
        }
    }
}
