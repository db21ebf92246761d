/*
 * Callback for a dialog button press, given the dialog that was clicked.
 */
package app.ui.dialog;

public interface DialogButtonListener {
    void onButtonClick(ThemedDialog dialog);
}
