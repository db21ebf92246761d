/*
 * Posts-ready task that asks the InputMethodManager to show the soft keyboard for one edit text,
 * using SHOW_IMPLICIT so the system may decline. Each variant value makes the same call.
 */
package app.storage

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

internal class ShowKeyboardRunnable(private val editText: EditText, private val variant: Int) : Runnable {
    override fun run() {
        when (variant) {
            0 -> {
                (editText.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
            else -> {
                (editText.context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}
