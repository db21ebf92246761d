/*
 * Rebuilds and reposts the service's notification when the color selection preference changes, and
 * ignores every other key.
 */
package app.instant;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.SharedPreferences;

import com.calvoza.releam.R;
import com.calvoza.releam.instant.InstantWordCardService;

import java.util.Objects;

public final class ColorPrefListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final InstantWordCardService service;

    public ColorPrefListener(InstantWordCardService instantWordCardService) {
        this.service = instantWordCardService;
    }

    @Override // android.content.SharedPreferences.OnSharedPreferenceChangeListener
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        InstantWordCardService instantWordCardService = this.service;
        // Objects.equals treats a null key as a mismatch instead of throwing.
        if (Objects.equals(key, instantWordCardService.getString(R.string.color_selection_key))) {
            Notification notification = instantWordCardService.buildNotification();
            NotificationManager notificationManager = (NotificationManager) instantWordCardService.getSystemService("notification");
            if (notificationManager != null) {
                // Posting under id 1 replaces any notification already shown with that id, so it
                // updates in place; when no notification manager is available, nothing is posted.
                notificationManager.notify(1, notification);
            }
        }
    }
}
