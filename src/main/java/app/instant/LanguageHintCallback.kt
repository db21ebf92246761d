package app.instant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.text.PopupBackground
import com.calvoza.releam.ui.language.SelectLanguageActivity

/**
 * Two callbacks by kind. 0: the word card's "open activity" request, started for a result from
 * the activity in [target]. 1: a language row's explanation, shown in a popup below the tapped
 * icon of the [SelectLanguageActivity] in [target].
 */
class LanguageHintCallback(val target: Any, val kind: Int) : (Any?, Any?) -> Unit {

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> (target as Activity).startActivityForResult(first as Intent, second as Int)
            else -> {
                val activity = target as SelectLanguageActivity
                val anchor = first as View
                // Only one explanation is shown at a time.
                activity.popupWindow?.dismiss()
                val text = TextView(activity)
                text.text = second as String
                text.background = PopupBackground(activity)
                val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popup.setOnDismissListener(activity.popupDismissHandler)
                activity.popupWindow = popup
                popup.showAsDropDown(anchor)
            }
        }
    }
}
