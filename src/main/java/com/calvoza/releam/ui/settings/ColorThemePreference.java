/*
 * Lets the user pick a color theme in a dialog and keeps the choice as a stored string. All four
 * constructors funnel into the last one, which sets the dialog layout, the OK and Cancel button
 * texts and clears the icon. Two static maps pair theme style resources, plain and translucent,
 * with display names. The theme name from ErrorDelivery.getThemeName for ThemeBlue serves both as
 * the default and as the fallback, and onSetInitialValue mirrors the value it settles on into
 * selectedTheme and storage.
 */
package com.calvoza.releam.ui.settings;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.DialogPreference;

import android.util.SparseArray;

import com.calvoza.releam.R;

import app.cache2.ErrorDelivery;

public final class ColorThemePreference extends DialogPreference {

    public ColorThemePreference(Context context) {
        // Passing null attributes falls through to the preferenceStyle attribute as the default
        // style.
        this(context, null);
    }

    public ColorThemePreference(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.preferenceStyle);
    }

    public ColorThemePreference(
            Context context, AttributeSet attrs, int defStyleAttr) {

        this(context, attrs, defStyleAttr, defStyleAttr);
    }

    public ColorThemePreference(
            Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {

        super(context, attrs, defStyleAttr, defStyleRes);

        setDialogLayoutResource(com.calvoza.releam.R.layout.preference_color_theme);
        setPositiveButtonText(getContext().getString(android.R.string.ok));
        setNegativeButtonText(getContext().getString(android.R.string.cancel));
        setDialogIcon(null);
    }

    // Theme style resource -> display name
    public static final SparseArray<String> themeNames = new SparseArray<>(18);
    /**
     * Both maps get a capacity of 18 but hold nine entries each; a theme and its translucent
     * variant map to the same display name, so either lookup yields, for example, Red.
     */
    public static final SparseArray<String> translucentThemeNames = new SparseArray<>(18);

    static {
        themeNames.put(R.style.ThemeRed, "Red");
        themeNames.put(R.style.ThemePink, "Pink");
        themeNames.put(R.style.ThemeOrange, "Orange");
        themeNames.put(R.style.ThemeGreen, "Green");
        themeNames.put(R.style.ThemeTeal, "Teal");
        themeNames.put(R.style.ThemeBlue, "Blue");
        themeNames.put(R.style.ThemeIndigo, "Indigo");
        themeNames.put(R.style.ThemePurple, "Purple");
        themeNames.put(R.style.ThemeContrast, "Contrast");

        translucentThemeNames.put(R.style.ThemeRed_Translucent, "Red");
        translucentThemeNames.put(R.style.ThemePink_Translucent, "Pink");
        translucentThemeNames.put(R.style.ThemeOrange_Translucent, "Orange");
        translucentThemeNames.put(R.style.ThemeGreen_Translucent, "Green");
        translucentThemeNames.put(R.style.ThemeTeal_Translucent, "Teal");
        translucentThemeNames.put(R.style.ThemeBlue_Translucent, "Blue");
        translucentThemeNames.put(R.style.ThemeIndigo_Translucent, "Indigo");
        translucentThemeNames.put(R.style.ThemePurple_Translucent, "Purple");
        translucentThemeNames.put(R.style.ThemeContrast_Translucent, "Contrast");

    }

    public String selectedTheme = "";


    /**
     * Ignores the XML attribute at index, so any default declared in XML is replaced by this theme
     * name.
     */
    @Nullable
    @Override
    public Object onGetDefaultValue(@NonNull TypedArray a, int index) {
        return ErrorDelivery.getThemeName(R.style.ThemeBlue);
    }

    @Override
    public void onSetInitialValue(Object defaultValue) {
        // A non-null argument is a default to adopt and store; with null, the stored string is
        // read, falling back to the same theme name, and written back again.
        if (defaultValue != null) {
            selectedTheme = (String) defaultValue;
            persistString(selectedTheme);
        } else {
            selectedTheme = getPersistedString(ErrorDelivery.getThemeName(R.style.ThemeBlue));
            persistString(selectedTheme);
        }
    }
}
