/*
 * Callback given the index of the list item picked in a dialog; indexes outside the item list
 * never reach it.
 */
package app.ui.dialog;

public interface DialogItemSelectListener {
    void onItemSelected(int index);
}
