/*
 * Compares the saved preference value with the string resource whose id ThemeMode.DARK.index
 * holds; anything else gives LIGHT.
 */
package theme;

import android.content.Context;

import app.cache.AppPreferenceManager;
import app.widget.words.ThemeMode;

/**
 * Reads the widget theme that the widget settings saved; light unless dark was chosen.
 */
public final class ThemeResolver {
    private ThemeResolver() {
    }

    public static ThemeMode resolveTheme(Context context) {
        String theme = AppPreferenceManager.getPreferences()
                .getString("com.releam.AppPreferenceManager.WORDS_WIDGET_SETTINGS_THEME", null);
        // equals is called on the resource text, so a null preference value compares false instead
        // of throwing.
        return context.getString(ThemeMode.DARK.index).equals(theme) ? ThemeMode.DARK : ThemeMode.LIGHT;
    }
}
