/*
 * Implements two dialog callbacks on one object: onButtonClick reads a theme from a
 * ColorThemeDialogFragment target, and onItemSelected reads a value from a ListPreference target.
 * The method that is called decides the cast, so target must be of that type or a
 * ClassCastException follows.
 */
package app.common;

import androidx.preference.ListPreference;

import com.calvoza.releam.ui.settings.ColorThemePreference;

import app.ui.dialog.DialogButtonListener;
import app.ui.dialog.DialogItemSelectListener;
import app.ui.dialog.ThemedDialog;
import app.ui.settings.ColorThemeDialogFragment;

/**
 * Settings dialog actions by kind: 15 is the OK button of the colour theme dialog (it stores the
 * picked theme), 16 the item pick of a list preference's dialog (it stores the picked value).
 */
public final class DialogButtonHandler implements DialogButtonListener, DialogItemSelectListener {

    public final Object target;
    public final int kind;

    public DialogButtonHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onButtonClick(ThemedDialog dialog) {
        ColorThemeDialogFragment fragment = (ColorThemeDialogFragment) target;
        ColorThemePreference preference = (ColorThemePreference) fragment.getPreference();
        String theme = fragment.getGlobalTheme();
        // The change listener may refuse the theme; then nothing is stored.
        if (preference.callChangeListener(theme)) {
            preference.selectedTheme = theme;
            // selectedTheme changes at once, and apply writes the string under the preference's
            // key without waiting for the disk write.
            preference.getSharedPreferences().edit().putString(preference.getKey(), theme).apply();
        }
    }

    @Override
    public void onItemSelected(int index) {
        ListPreference preference = (ListPreference) target;
        // index must lie within the entry values, or an ArrayIndexOutOfBoundsException is thrown.
        String value = preference.getEntryValues()[index].toString();
        // The value goes through the change listener first, and a refusal leaves the old value in
        // place.
        if (preference.callChangeListener(value)) {
            preference.setValue(value);
        }
    }
}
