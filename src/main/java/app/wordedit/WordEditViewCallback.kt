package app.wordedit

import android.view.View
import app.storage2.StorageUtils

/**
 * A callback the word view of the add/edit dialog calls with one value; kind decides its meaning.
 * 0: a word (String) whose frequency chart is shown in the dialog's container over the form.
 * 1: whether the form can be saved (Boolean), which enables the action and "one more" buttons.
 */
class WordEditViewCallback(val fragment: AddEditWordsDialogFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val chartView = NgramChartView(fragment.requireContext())
                fragment.addOrEditWordView.section?.language?.code?.let { chartView.setLanguageCode(it) }
                chartView.phrasesInput.setText(value as String)
                fragment.viewContainer.removeAllViews()
                fragment.viewContainer.addView(chartView)
                // The form stays put but takes no input while the chart covers it.
                fragment.addOrEditWordView.isEnabled = false
                fragment.setOneMoreEnabled(false)
                StorageUtils.cancelAndAnimate(fragment.viewContainer).alpha(1f)
                    .withStartAction { fragment.viewContainer.visibility = View.VISIBLE }
            }
            1 -> {
                val enabled = value as Boolean
                fragment.setDialogEnabled(enabled)
                fragment.setOneMoreEnabled(enabled)
            }
        }
    }
}
