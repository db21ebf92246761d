package com.calvoza.releam;

import com.squareup.picasso.Picasso;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;

import app.cache.AppPreferenceManager;
import app.text.SpeechManager;

/**
 * Robolectric creates the app anew for each test in one process, while ReleamApplication sets up
 * process-wide state once: before each new app this puts that state back as a fresh process has it
 * (no image loader singleton, no speech engine, empty preferences).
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
    }
}
