/*
 * Reacts to preference changes for AutoPlayService: when the changed key matches the
 * colour-selection key string, the service builds a fresh notification, which is posted over the
 * one already shown.
 */
package listeners;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.calvoza.releam.R;
import com.calvoza.releam.tts.AutoPlayService;

import java.util.Objects;

/**
 * Rebuilds AutoPlayService's notification (id 2) when the colour theme changes, so its accent
 * follows the theme; other keys are ignored. Kind is kept as the service passed it.
 */
public final class SharedPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final AutoPlayService service;
    public final int kind;

    public SharedPreferenceListener(AutoPlayService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Objects.equals accepts the null key the platform passes when preferences are cleared;
        // that case compares false.
        if (Objects.equals(key, service.getString(R.string.color_selection_key))) {
            Notification notification = service.buildNotification();
            NotificationManager notificationManager = (NotificationManager) service.getSystemService("notification");
            if (notificationManager != null) {
                // Posting under an id already in use replaces that notification instead of adding
                // a new one; without a NotificationManager nothing is posted.
                notificationManager.notify(2, notification);
            }
        }
    }
}
