package app.cache2;

import com.calvoza.releam.R;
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

    /**
     * The theme style stored under name; ThemeBlue when no theme has that name.
     */
    public static int getThemeResource(String name) {
        for (int i = 0; i < ColorThemePreference.themeNames.size(); i++) {
            if (ColorThemePreference.themeNames.valueAt(i).equals(name)) {
                return ColorThemePreference.themeNames.keyAt(i);
            }
        }
        return R.style.ThemeBlue;
    }
}
