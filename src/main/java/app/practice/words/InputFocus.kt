/*
 * Compiles to a Java class InputFocus; prepareInput puts the cursor after the text, at 0 when text
 * is null, then calls showKeyboard.
 */
@file:JvmName("InputFocus")

package app.practice.words

import android.widget.EditText
import util.showKeyboard

/**
 * Readies a card's answer field once its listeners and text are in place: the cursor goes to the
 * end of the text, and the field takes the focus and opens the soft keyboard.
 */
fun EditText.prepareInput() {
    setSelection(text?.length ?: 0)
    showKeyboard(this)
}
