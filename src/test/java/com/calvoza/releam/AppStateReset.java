package com.calvoza.releam;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import app.cache.AppPreferenceManager;
import app.text.SpeechManager;

/**
 * Robolectric creates the app anew for each test in one process, while ReleamApplication sets up
 * process-wide state once: before each new app this puts that state back as a fresh process has it
 * (no image loader singleton, no speech engine, empty preferences, text size read anew).
 */
public class AppStateReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (ReleamApplication.appContext == null) {
            return;
        }
        try {
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        SpeechManager.getInstance().tts = null;
        AppPreferenceManager.getPreferences().edit().clear().commit();
        // The app's preferences are kept in a lazy holder; the new app's settings screen writes
        // to the new app's preferences, so the holder must hand those out too.
        try {
            kotlin.Lazy<?> lazy = AppPreferenceManager.preferencesHolder;
            if (lazy.isInitialized()) {
                Field initializer = lazy.getClass().getDeclaredField("initializer");
                Field value = lazy.getClass().getDeclaredField("_value");
                initializer.setAccessible(true);
                value.setAccessible(true);
                initializer.set(lazy, app.cache.ServiceProvider.sharedPreferencesHolder);
                value.set(lazy, kotlin.UNINITIALIZED_VALUE.INSTANCE);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        base.BaseActivity.reset();
        // The in-memory copies of the SD card settings.
        AppPreferenceManager.sdCardStoreCache = -1;
        AppPreferenceManager.sdCardPathCache = null;
    }
}
