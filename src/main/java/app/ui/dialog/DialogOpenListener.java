/*
 * Callback run with the dialog once it is shown, through the platform show listener adapter.
 */
package app.ui.dialog;

public interface DialogOpenListener {
    void onOpen(ThemedDialog dialog);
}
