/*
 * A two-argument callback, picked by kind. Kind 0 casts target to Activity, first to Intent and
 * second to Int. Every other kind treats target as SelectLanguageActivity, first as the tapped
 * view and second as the hint text, and keeps at most one popup by storing it on the activity.
 */
package app.instant

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import app.text.PopupBackground
import app.ui.language.ArrowPositionListener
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
                val background = PopupBackground(activity)
                text.background = background
                // Once laid out, the popup's arrow moves over the tapped icon's centre.
                val anchorLocation = IntArray(2).also { anchor.getLocationOnScreen(it) }
                // The icon's x position on screen is read once, at tap time, and handed to the
                // listener along with the background and both views.
                text.addOnLayoutChangeListener(ArrowPositionListener(background, anchorLocation[0], anchor, text))
                // The final true makes the popup focusable, so it receives key events such as back
                // while it is shown.
                val popup = PopupWindow(text, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
                popup.setOnDismissListener(activity.popupDismissHandler)
                activity.popupWindow = popup
                popup.showAsDropDown(anchor)
            }
        }
    }
}
