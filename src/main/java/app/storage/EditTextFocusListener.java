/*
 * One-shot focus listener: the first time the EditText's window gains focus, it posts a
 * ShowKeyboardRunnable for that EditText, wrapped in DetachCheckRunnable, and unregisters the
 * listener held in the ValueHolder.
 */
package app.storage;

import android.view.ViewTreeObserver;
import android.widget.EditText;

import app.reflection.ValueHolder;

import w8.Checks;

public final class EditTextFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {

    public final EditText editText;

    public final ValueHolder listenerHolder;

    public EditTextFocusListener(EditText editText, ValueHolder valueHolder) {
        this.editText = editText;
        this.listenerHolder = valueHolder;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        EditText editText = this.editText;
        Checks.checkNotNullParameter(editText, "$editText");
        ValueHolder valueHolder = this.listenerHolder;
        Checks.checkNotNullParameter(valueHolder, "$listener");
        if (hasFocus) {
            ShowKeyboardRunnable showKeyboardRunnable = new ShowKeyboardRunnable(editText, 1);
            // Posting runs the work later from the view's message queue, after this callback
            // returns; the wrapper skips it if the EditText has lost its parent by then.
            editText.post(new DetachCheckRunnable(1, editText, showKeyboardRunnable));
            // The listener removed is whatever valueHolder.value holds, not necessarily this
            // object; a focus loss leaves it registered.
            editText.getViewTreeObserver().removeOnWindowFocusChangeListener((ViewTreeObserver.OnWindowFocusChangeListener) valueHolder.value);
        }
    }
}
