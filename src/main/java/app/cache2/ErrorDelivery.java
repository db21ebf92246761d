package app.cache2;

import com.calvoza.releam.ui.settings.ColorThemePreference;

/**
 * Looks up the display name of a colour theme style, as ColorThemePreference lists them.
 */
public final class ErrorDelivery {
    private ErrorDelivery() {
    }

    /**
     * The name stored for the theme style styleRes, e.g. "Blue" for R.style.ThemeBlue.
     */
    public static String getThemeName(int styleRes) {
        return ColorThemePreference.themeNames.get(styleRes);
    }
}
