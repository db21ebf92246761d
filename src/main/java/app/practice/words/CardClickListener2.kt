/*
 * Routes a click on a WordChoosingCardView to one of five behaviours, picked by the action code
 * given when the listener is built; bindViews registers codes 0 to 4 on the image, words layout,
 * speaker view, hint button and hint content.
 */
package app.practice.words

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
import analytics.AnalyticsEvent
import app.storage2.StorageUtils

class CardClickListener2(val owner: WordChoosingCardView, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> owner.setupExpandedImage()
            1 -> owner.apply {
                if (isTrainingMode) {
                    hideHint(true)
                } else if (!isTrainingMode && isAnswerChecked) {
                    // Reached only outside training mode once the answer is checked: it reverses
                    // hideHint's constraint changes so the edit wrapper sits below the words
                    // layout again, re-enters training mode and sets isSkipped as hideHint does.
                    val newWordLayoutParams =
                        wordsLayout.layoutParams as LayoutParams
                    newWordLayoutParams.topToTop = LayoutParams.UNSET
                    wordsLayout.layoutParams = newWordLayoutParams
                    val newLayoutParams =
                        wrapperEditText.layoutParams as LayoutParams
                    newLayoutParams.topToBottom = wordsLayout.id
                    newLayoutParams.bottomToBottom = LayoutParams.UNSET
                    wrapperEditText.layoutParams = newLayoutParams
                    cardScroll.isVerticalScrollBarEnabled = true
                    isTrainingMode = true
                    isSkipped = true
                    flashRipple()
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
