/*
 * Callback given a ThemedDialog; the builder stores it in the dialog's stopListener field.
 */
package app.ui.dialog;

public interface DialogCancelListener {
    void onCancel(ThemedDialog themedDialog);
}
