/*
 * Static accessors over the app's default SharedPreferences, which are opened lazily the first
 * time getPreferences runs, through ServiceProvider index 0. Each setting lives under a fixed
 * string key or a key taken from string resources, and each read supplies its own default. The SD
 * card path and the SD card store flag are also kept in static fields, so after the first read
 * they come from memory, and their setters update the store and the field together. Copy task mode
 * and action are written with commit, which is synchronous, while the other setters use the
 * asynchronous apply.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.ResourcesCompat;

import com.calvoza.releam.R;

import common.AppUtils;

import java.util.List;

import kotlin.Lazy;

import app.practice2.Language;

import app.cache2.ErrorDelivery;

public abstract class AppPreferenceManager {
    /**
     * Built in the static block; getValue creates the SharedPreferences on first use and returns
     * the same instance afterwards.
     */
    public static final Lazy preferencesHolder;
    /**
     * -1 means not read yet, 0 means off and 1 means on; isSdCardStoreEnabled fills it and
     * setSdCardStoreEnabled overwrites it.
     */
    public static int sdCardStoreCache = -1;
    /**
     * Null means not loaded, so a path that was never stored is looked up again on every
     * getSdCardPath call.
     */
    public static String sdCardPathCache;

    public static SharedPreferences getPreferences() {
        return (SharedPreferences) AppPreferenceManager.preferencesHolder.getValue();
    }

    public static void resetCopyTaskMode() {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // -1 is the sentinel that isCopyTaskModeUnset checks for, and setCopyTaskMode refuses
        // negatives, so only this method and an absent key yield it.
        edit.putInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", -1);
        edit.commit();
    }

    public static String getColorTheme(final Context context) {
        final SharedPreferences preferences = AppPreferenceManager.getPreferences();
        final String string = context.getString(R.string.color_selection_key);
        // When the key is missing, the name of the blue theme is the default; the null check below
        // falls back to the same name.
        final String s = preferences.getString(string, ErrorDelivery.getThemeName(R.style.ThemeBlue));
        String styleName2;
        if ((styleName2 = s) == null) {
            styleName2 = ErrorDelivery.getThemeName(R.style.ThemeBlue);
        }
        return styleName2;
    }

    public static int getCopyTaskTarget() {
        return AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_TARGET_KEY", 0);
    }

    public static float getFontMultiplier(final Context context) {
        String string;
        // A missing key reads as an empty string, which matches no size key and ends in the normal
        // multiplier.
        if ((string = AppPreferenceManager.getPreferences().getString(context.getString(R.string.font_selection_key), "")) == null) {
            string = "";
        }
        float n;
        // Each branch compares the stored value with a size key resource, so if the stored value
        // equals large_size_key the large dimen float is returned.
        if (w8.Checks.areEqual(string, context.getString(R.string.small_size_key))) {
            n = ResourcesCompat.getFloat(context.getResources(), R.dimen.font_multiplier_small);
        }
        else if (w8.Checks.areEqual(string, context.getString(R.string.normal_size_key))) {
            n = ResourcesCompat.getFloat(context.getResources(), R.dimen.font_multiplier_normal);
        }
        else if (w8.Checks.areEqual(string, context.getString(R.string.large_size_key))) {
            n = ResourcesCompat.getFloat(context.getResources(), R.dimen.font_multiplier_large);
        }
        else {
            n = ResourcesCompat.getFloat(context.getResources(), R.dimen.font_multiplier_normal);
        }
        return n;
    }

    /**
     * The stored dark theme choice as a night mode: dark is always night, light never, and system
     * (the default) follows the system.
     */
    public static int getNightMode(final Context context) {
        // The array needs at least three entries: entry 0 is the default when nothing is stored,
        // and any value matching neither entry 1 nor entry 2 ends in follow system.
        final String[] values = context.getResources().getStringArray(R.array.settings_day_night_values);
        final String value = AppPreferenceManager.getPreferences().getString(context.getString(R.string.day_night_key), values[0]);
        if (values[2].equals(value)) {
            return AppCompatDelegate.MODE_NIGHT_YES;
        }
        return values[1].equals(value) ? AppCompatDelegate.MODE_NIGHT_NO : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM;
    }

    public static String getTrainingKind(final Context context) {
        String s;
        if ((s = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.KIND_OF_TRAINING_KEY", (String) null)) == null) {
            // With nothing stored, the spelling training key is the default.
            s = context.getString(R.string.training_kind_spelling_key);
        }
        return s;
    }

    public static Language getSelectedLearnLanguage() {
        // Only the language code is stored; the first entry of AppUtils.languages with an equal
        // code is returned, and null comes back when nothing is stored or no code matches.
        final String string = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.SELECTED_LEARN_LANGUAGE", (String) null);
        if (string != null) {
            final List languages = AppUtils.languages;
            for (Object next : languages) {
                if (w8.Checks.areEqual(((Language) next).code, string)) {
                    return (Language) next;
                }
            }
        }
        return null;
    }

    public static String getSdCardPath() {
        if (AppPreferenceManager.sdCardPathCache == null) {
            AppPreferenceManager.sdCardPathCache = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.SD_CARD_PATH_KEY", (String) null);
        }
        return AppPreferenceManager.sdCardPathCache;
    }

    public static String getSdCardPathIfEnabled(final Context context) {
        // A stored path is hidden, and null returned, whenever the store flag is off.
        if (isSdCardStoreEnabled(context)) {
            return getSdCardPath();
        }
        return null;
    }

    public static Language getSelectedFirstLanguage() {
        // Resolved the same way as the learn language: stored code matched against
        // AppUtils.languages, otherwise null.
        final String string = AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.SELECTED_FIRST_LANGUAGE", (String) null);
        if (string != null) {
            final List languages = AppUtils.languages;
            for (Object next : languages) {
                if (w8.Checks.areEqual(((Language) next).code, string)) {
                    return (Language) next;
                }
            }
        }
        return null;
    }

    public static String getTtsName(final String s) {
        // The key is suffixed per argument, so getTtsName("en") reads the key ending in
        // TTS_NAME_en; it returns null when that key is absent.
        return AppPreferenceManager.getPreferences().getString("com.releam.AppPreferenceManager.TTS_NAME_".concat(s), (String) null);
    }

    public static float getTtsSpeed() {
        return AppPreferenceManager.getPreferences().getFloat("com.releam.AppPreferenceManager.TTS_SPEED", 1.0f);
    }

    public static int getWordsWidgetTargetSectionId() {
        // -1 is returned while no section has been stored.
        return AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.WORDS_WIDGET_TARGET_SECTION_ID", -1);
    }

    public static boolean isCopyTaskModeUnset() {
        if (AppPreferenceManager.getPreferences().getInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", -1) == -1) {
            return true;
        }
        return false;
    }

    public static boolean isSdCardStoreEnabled(final Context context) {
        // Only the first call reads the preference; later calls use the cached 1 or 0, so a change
        // to the key made without setSdCardStoreEnabled is not seen until the process restarts.
        if (AppPreferenceManager.sdCardStoreCache == -1) {
            AppPreferenceManager.sdCardStoreCache = (AppPreferenceManager.getPreferences().getBoolean(context.getString(R.string.sd_card_store_key), false) ? 1 : 0);
        }
        if (AppPreferenceManager.sdCardStoreCache == 1) {
            return true;
        }
        return false;
    }

    public static void setCopyTaskAction(final int n) {
        // Negative actions throw before anything is written; valid ones are committed
        // synchronously.
        if (n >= 0) {
            final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("com.releam.AppPreferenceManager.COPY_TASK_ACTION_KEY", n);
            edit.commit();
            return;
        }
        throw new IllegalArgumentException("Action must be a non negative number".toString());
    }

    public static void setCopyTaskTarget(final int n) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("com.releam.AppPreferenceManager.COPY_TASK_TARGET_KEY", n);
        edit.apply();
    }

    public static void setSelectedLearnLanguage(final Language language) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // Language must be non-null, since its code is read directly.
        edit.putString("com.releam.AppPreferenceManager.SELECTED_LEARN_LANGUAGE", language.code);
        edit.apply();
    }

    public static void setSdCardPath(final String s) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("com.releam.AppPreferenceManager.SD_CARD_PATH_KEY", s);
        edit.apply();
        // The cache is set right away, so getSdCardPath returns the new value even before apply
        // has finished writing.
        AppPreferenceManager.sdCardPathCache = s;
    }

    public static void setSelectedFirstLanguage(final Language language) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putString("com.releam.AppPreferenceManager.SELECTED_FIRST_LANGUAGE", language.code);
        edit.apply();
    }

    public static void setSdCardStoreEnabled(final Context context, final boolean b) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(context.getString(R.string.sd_card_store_key), b);
        edit.apply();
        // Mirrors the boolean into the 1/0 cache so isSdCardStoreEnabled need not read preferences
        // again.
        AppPreferenceManager.sdCardStoreCache = (b ? 1 : 0);
    }

    public static void setSdCardTempPath(final String s) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        // Written under its own key with no static cache, unlike the main SD card path.
        edit.putString("com.releam.AppPreferenceManager.SD_CARD_TEMP_PATH_KEY", s);
        edit.apply();
    }

    public static void setWordsWidgetTargetSectionId(final int n) {
        final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
        final SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("com.releam.AppPreferenceManager.WORDS_WIDGET_TARGET_SECTION_ID", n);
        edit.apply();
    }

    public static void setCopyTaskMode(final int n) {
        // Rejecting negatives keeps -1 reserved as the unset marker.
        if (n >= 0) {
            final SharedPreferences sharedPreferences = AppPreferenceManager.getPreferences();
            final SharedPreferences.Editor edit = sharedPreferences.edit();
            edit.putInt("com.releam.AppPreferenceManager.COPY_TASK_MODE_KEY", n);
            edit.commit();
            return;
        }
        throw new IllegalArgumentException("Mode must be a non negative number");
    }

    static {
        // Wraps ServiceProvider index 0, so the default SharedPreferences are opened only when
        // first requested.
        preferencesHolder = kotlin.LazyKt.lazy(ServiceProvider.sharedPreferencesHolder);
    }
}
