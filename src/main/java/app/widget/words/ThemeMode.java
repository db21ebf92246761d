/*
 * Two widget colour modes, each carrying a string resource id.
 */
package app.widget.words;

import com.calvoza.releam.R;

/**
 * The widget's colour mode; index is the string resource saved as the chosen theme.
 */
public enum ThemeMode {
    LIGHT(R.string.widget_theme_light),
    DARK(R.string.widget_theme_dark);

    /**
     * Holds a resource id, not the constant's position.
     */
    public final int index;

    ThemeMode(int index) {
        this.index = index;
    }
}
