/*
 * Runs as a Robolectric lifecycle plugin before each test's application is set up, writing the
 * process-wide static state back through reflection and direct field assignments. The order
 * matters: the old preferences are cleared before the preferences holder is made to look up the
 * new app's file.
 */
package com.calvoza.releam;

import androidx.appcompat.app.AppCompatDelegate;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import app.cache.AppPreferenceManager;
import app.cache.ServiceProvider;
import app.text.SpeechManager;

/**
 * Robolectric creates the app anew for each test in one process, while ReleamApplication sets up
 * process-wide state once: before each new app this puts that state back as a fresh process has it
 * (no image loader singleton, no speech engine, empty preferences, text size read anew, no night mode).
 */
public class AppStateReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        // No app context means no app has been created yet in this process, so there is nothing to
        // put back.
        if (ReleamApplication.appContext == null) {
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            // A null static singleton makes Picasso build a new instance for the new app context
            // on its next use.
            singleton.set(null, null);
            // AppCompat's night mode, and the activities of earlier tests it would recreate on a change.
            Field nightMode = AppCompatDelegate.class.getDeclaredField("sDefaultNightMode");
            nightMode.setAccessible(true);
            nightMode.setInt(null, AppCompatDelegate.MODE_NIGHT_UNSPECIFIED);
            Field delegates = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
            delegates.setAccessible(true);
            ((java.util.Collection<?>) delegates.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            // Reflection fails when a library renames these private fields; the run stops instead
            // of continuing with stale state.
            throw new IllegalStateException(e);
        }
        SpeechManager.getInstance().tts = null;
        // commit writes synchronously, so the old file is already cleared when the holders are
        // reset below.
        AppPreferenceManager.getPreferences().edit().clear().commit();
        // Each test's app has its own data folder, so the preferences are looked up again for it
        // (else settings screens write to the new file while the app reads the old one).
        try {
            relazy(AppPreferenceManager.preferencesHolder, ServiceProvider.sharedPreferencesHolder);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        base.BaseActivity.reset();
        // The in-memory copies of the SD card settings.
        AppPreferenceManager.sdCardStoreCache = -1;
        AppPreferenceManager.sdCardPathCache = null;
    }

    /** Puts a Kotlin lazy back to its unread state, to be built again by initializer. */
    private static void relazy(Object lazy, Object initializer) throws ReflectiveOperationException {
        // Relies on the field names initializer and _value of Kotlin's synchronized lazy; setting
        // the UNINITIALIZED_VALUE marker makes the next read run initializer again.
        Field function = lazy.getClass().getDeclaredField("initializer");
        function.setAccessible(true);
        function.set(lazy, initializer);
        Field value = lazy.getClass().getDeclaredField("_value");
        value.setAccessible(true);
        value.set(lazy, Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null));
    }
}
