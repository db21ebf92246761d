/*
 * Dialog button handler that stores false for the SD card storage setting through
 * AppPreferenceManager each time its button is clicked.
 */
package app.storage;

import android.content.Context;

import app.cache.AppPreferenceManager;

import app.ui.dialog.DialogButtonListener;

import app.ui.dialog.ThemedDialog;

import w8.Checks;

public final class CacheClearAction implements DialogButtonListener {

    public final int variant;
    public final Context context;

    public CacheClearAction(Context context, int i) {
        this.variant = i;
        this.context = context;
    }

    @Override
    public final void onButtonClick(ThemedDialog themedDialog) {
        // Variant 0 and every other variant run the same two steps, so the int given to the
        // constructor does not change what a click does; the dialog argument is not read.
        switch (this.variant) {
            case 0:
                Checks.checkNotNullParameter(this.context, "$context");
                AppPreferenceManager.setSdCardStoreEnabled(this.context, false);
                return;
            default:
                Checks.checkNotNullParameter(this.context, "$context");
                AppPreferenceManager.setSdCardStoreEnabled(this.context, false);
                return;
        }
    }
}
