/*
 * Keeps the instant word card notification alive. onStartCommand either posts the ongoing
 * notification from buildNotification and starts listening for preference changes, or, for the
 * stop action, cancels notification 1, turns the instant card preference off and stops itself. The
 * notification's delete intent carries that stop action, so dismissing the notification switches
 * the feature off. The static isRunning flag mirrors whether the service is active and is cleared
 * on both stop and destroy. Tapping the notification opens InstantWordCardActivity.
 */
package com.calvoza.releam.instant;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import app.cache.AppPreferenceManager;
import app.instant.ColorPrefListener;
import app.cache2.ErrorDelivery;

import com.calvoza.releam.R;

public class InstantWordCardService extends Service {

    public final ColorPrefListener mPreferenceListener = new ColorPrefListener(this);
    public static boolean isRunning = false;
    /**
     * Action carried by the delete intent; any other action, or the null intent of a sticky
     * restart, takes the start branch.
     */
    private static final String ACTION_STOP_SERVICE = "action_stop_instant_card_service";

    /**
     * Custom binding process is not supported
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isRunning = false;
        final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        sp.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
    }

    @Override
    public int onStartCommand(final Intent intent, final int i, final int i2) {
        final String action = intent == null ? null : intent.getAction();
        if (ACTION_STOP_SERVICE.equals(action)) {
            // Stop service and update the preference
            final NotificationManager notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }

            final SharedPreferences sharedPref =
                    AppPreferenceManager.getPreferences();
            final SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(getString(R.string.instant_word_card_key), false);
            editor.apply();

            isRunning = false;
            stopSelf();
        } else {
            isRunning = true;
            // Below Android 14 the service is promoted to foreground with the notification; from
            // Android 14 on it only posts the same notification under id 1, without calling
            // startForeground.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                startForeground(1, buildNotification());
            } else {
                final Notification notification = buildNotification();
                final NotificationManager notificationManager =
                        (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
                if (notificationManager != null) {
                    notificationManager.notify(1, notification);
                }
            }

            final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
            // Registered on each non-stop start and removed again in onDestroy.
            sp.registerOnSharedPreferenceChangeListener(mPreferenceListener);
        }
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent that again posts the notification.
        return START_STICKY;
    }

    public Notification buildNotification() {
        final String colorMode = AppPreferenceManager.getColorTheme(this);
        // The accent color is colorPrimary of the style for the stored theme; 0 means it did not
        // resolve, and then no color is set.
        final int colorResource = ErrorDelivery.getThemeResource(colorMode);
        int expectedColor = 0;
        final TypedArray extracted = obtainStyledAttributes(colorResource,
                new int[]{R.attr.colorPrimary});

        try {
            expectedColor = extracted.getColor(0, 0);
        } finally {
            extracted.recycle();
        }
        final NotificationCompat.Builder nb = new NotificationCompat.Builder(this, "Releam");
        nb.setSmallIcon(R.drawable.ic_outline_quickreply_white_24dp);
        nb.setContentTitle(getString(R.string.instant_word_cards_notification_title));
        nb.setSound(null); // -- don't play sound
        // No lights and no vibration; FLAG_SHOW_LIGHTS stays clear.
        nb.setLights(0, 0, 0);
        nb.setVibrate(null);
        nb.setVisibility(NotificationCompat.VISIBILITY_SECRET);
        nb.setGroup("service");
        nb.setWhen(0);
        nb.setShowWhen(false);
        nb.setOngoing(true);
        nb.setPriority(NotificationCompat.PRIORITY_HIGH);
        // The color is applied only on API 24 and later, and only when colorPrimary resolved to a
        // non-zero value.
        if (expectedColor != 0 && Build.VERSION.SDK_INT >= 24) {
            nb.setColor(expectedColor);
        }
        final Intent activityIntent = new Intent(this, InstantWordCardActivity.class);
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 1 with FLAG_UPDATE_CURRENT reuses and updates a single pending intent; from
        // API 31 a mutability flag is required, so FLAG_IMMUTABLE is added there.
        final PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 1, activityIntent,
                Build.VERSION.SDK_INT >= 31 ? PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT :
                        PendingIntent.FLAG_UPDATE_CURRENT);
        nb.setContentIntent(resultPendingIntent);

        final Intent intent = new Intent(this, InstantWordCardService.class);
        intent.setAction(ACTION_STOP_SERVICE);
        final PendingIntent exitPendingIntent = PendingIntent.getService(this, 0, intent,
                PendingIntent.FLAG_IMMUTABLE);
        nb.setDeleteIntent(exitPendingIntent);

        final Notification notification = nb.build();
        // FLAG_NO_CLEAR is added on top of ongoing so that clearing all notifications does not
        // remove this one.
        notification.flags |= Notification.FLAG_NO_CLEAR;
        return notification;
    }
}
