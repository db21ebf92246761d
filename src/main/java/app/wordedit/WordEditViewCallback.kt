/*
 * One function type serving two roles, picked by kind. The argument is cast to the type that role
 * needs, so a value of another type fails the cast.
 */
package app.wordedit

import android.view.View
import app.storage2.StorageUtils

/**
 * A callback the word view of the add/edit dialog calls with one value; kind decides its meaning.
 * 0: the topic's language code (String); the first word's frequency chart in that language is
 * shown in the dialog's container over the form.
 * 1: whether the form can be saved (Boolean), which enables the action and "one more" buttons.
 */
class WordEditViewCallback(val fragment: AddEditWordsDialogFragment, val kind: Int) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val chartView = NgramChartView(fragment.requireContext())
                chartView.setLanguageCode(value as String)
                // Any chart shown before is removed, so the container holds one chart at a time.
                fragment.viewContainer.removeAllViews()
                fragment.viewContainer.addView(chartView)
                // Set once attached, so the lookup it starts finds the window's lifecycle scope.
                chartView.phrasesInput.setText(fragment.addOrEditWordView.mFirstWordEditText.text.toString().trim())
                // The form stays put but takes no input while the chart covers it.
                fragment.addOrEditWordView.isEnabled = false
                // The one more button is turned off along with the form, so it cannot be pressed
                // behind the chart.
                fragment.setOneMoreEnabled(false)
                // Visibility is set in the start action, so the container turns visible as the
                // fade to full opacity begins, not before.
                StorageUtils.cancelAndAnimate(fragment.viewContainer).alpha(1f)
                    .withStartAction { fragment.viewContainer.visibility = View.VISIBLE }
            }
            1 -> {
                val enabled = value as Boolean
                // Both buttons follow the same flag, so saving and one more are enabled or
                // disabled together.
                fragment.setDialogEnabled(enabled)
                fragment.setOneMoreEnabled(enabled)
            }
        }
    }
}
