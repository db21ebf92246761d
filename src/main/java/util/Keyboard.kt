/*
 * Requests focus on a view, then asks for the soft keyboard from a posted task.
 */
package util

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Gives view the focus and opens the soft keyboard for it once it is attached.
 */
fun showKeyboard(view: View) {
    view.requestFocus()
    // SHOW_IMPLICIT is a hint the input method may ignore.
    view.post {
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }
}
