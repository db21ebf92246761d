package app.ui.dialog;

/**
 * Single-method callback that receives a ThemedDialog when onShown is called.
 */
public interface OnDialogShowListener {
    void onShown(ThemedDialog dialog);
}
