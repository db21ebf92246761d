/*
 * Takes the window token of the focused view, else of the decor view, and asks InputMethodManager
 * to hide the keyboard; no token means no call.
 */
package util

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager

/**
 * Closes the soft keyboard of activity, if its window has one open.
 */
fun hideKeyboard(activity: Activity) {
    val token = (activity.currentFocus ?: activity.window?.decorView)?.windowToken ?: return
    val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
    manager?.hideSoftInputFromWindow(token, 0)
}
