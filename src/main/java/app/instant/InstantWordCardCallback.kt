/*
 * A one-argument callback on InstantWordCardActivity, picked by kind. Kind 0 copies one Boolean
 * into both the action and "one more" buttons. Every other kind, not only 1, builds a new
 * NgramChartView for the given language code and swaps it in for the form.
 */
package app.instant

import android.view.View
import app.wordedit.NgramChartView
import com.calvoza.releam.instant.InstantWordCardActivity

/**
 * A callback the word view of the instant word card calls with one value; kind decides its
 * meaning. 0: whether the form can be saved (Boolean), which enables the action and "one more"
 * buttons. 1: the topic's language code (String); the first word's frequency chart is shown in the card's content frame in place
 * of the form; the action button or back closes it again (hideDoneView).
 */
class InstantWordCardCallback(val activity: InstantWordCardActivity, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                // A null or non-Boolean value makes this cast throw.
                val enabled = value as Boolean
                activity.setActionEnabled(enabled)
                activity.setOneMoreEnabled(enabled)
            }
            else -> {
                val binding = activity.binding
                val chartView = NgramChartView(activity)
                chartView.setLanguageCode(value as String)
                // Earlier children are removed first, so the frame holds only the newest chart.
                binding.flContent.removeAllViews()
                binding.flContent.addView(chartView)
                // Set once attached, so the lookup it starts finds the window's lifecycle scope.
                chartView.phrasesInput.setText(binding.addOrEditWordView.mFirstWordEditText.text.toString().trim())
                // Unlike kind 0, the two buttons get opposite states here: "one more" is off and
                // the action is on.
                activity.setOneMoreEnabled(false)
                activity.setActionEnabled(true)
                activity.runCardsTransition {}
                binding.addOrEditWordView.visibility = View.GONE
                binding.flContent.visibility = View.VISIBLE
            }
        }
    }
}
