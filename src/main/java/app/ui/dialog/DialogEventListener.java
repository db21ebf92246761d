/*
 * Callback given a ThemedDialog; the builder passes its dismissListener into the dialog's
 * cancelListener field.
 */
package app.ui.dialog;

public interface DialogEventListener {
    void onEvent(ThemedDialog dialog);
}
