/*
 * Extension setters that each assign one ThemedDialog field and return the same dialog, so calls
 * chain before the dialog is created.
 */
package app.ui.dialog

import android.view.View

/*
 * Chained setters for a ThemedDialog built by hand, as the dialog fragments create theirs. Each
 * sets the field of the same name before the dialog is created and returns the dialog.
 */

/**
 * The dialog shows only this view (and an action button when an actionListener is set). With
 * closeOnTouchOutside a touch outside closes it, and so does a click on the action button.
 */
fun ThemedDialog.customView(view: View, closeOnTouchOutside: Boolean): ThemedDialog {
    customView = view
    canceledOnTouchOutside = closeOnTouchOutside
    // The flag is stored in the field and also applied through the Dialog setter, so the dialog
    // acts on it at once and the field records the same choice.
    setCanceledOnTouchOutside(closeOnTouchOutside)
    return this
}

/**
 * Each listener kind has one slot, so a second call replaces the listener set before.
 */
fun ThemedDialog.actionListener(listener: DialogButtonListener): ThemedDialog {
    actionListener = listener
    return this
}

fun ThemedDialog.createListener(listener: OnDialogShowListener): ThemedDialog {
    createListener = listener
    return this
}

fun ThemedDialog.cancelListener(listener: DialogEventListener): ThemedDialog {
    cancelListener = listener
    return this
}

fun ThemedDialog.showListener(listener: DialogOpenListener): ThemedDialog {
    showListener = listener
    return this
}

/** Enables or disables the dialog's action button, as setActionButtonEnabled does. */
fun ThemedDialog.setButtonEnabled(enabled: Boolean) = setActionButtonEnabled(enabled)
