/*
 * A foreground service that keeps auto play running behind an ongoing notification. Each start
 * command ensures the channel exists, registers the preference listener, and hands the intent to
 * AutoPlayer. It then either stops on the stop action or promotes itself to the foreground. The
 * notification's stop button and its delete intent both send that stop action back to this
 * service. onDestroy removes the preference listener.
 */
package com.calvoza.releam.tts;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import app.cache.AppPreferenceManager;
import app.cache2.ErrorDelivery;
import app.practice2.Topic;

import autoplay.AutoPlayer;

import com.calvoza.releam.R;

import companion.PlaybackCompanion;

import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import listeners.SharedPreferenceListener;

public final class AutoPlayService extends Service {
    public static final PlaybackCompanion DEFAULT_CONFIG = new PlaybackCompanion(16, 0);
    /**
     * Registered in every onStartCommand and unregistered in onDestroy.
     */
    public final SharedPreferenceListener preferenceListener = new SharedPreferenceListener(this, 1);

    public final Notification buildNotification() {
        String themeName = AppPreferenceManager.getColorTheme(this);
        // Resolves colorPrimary from the theme picked by the saved color theme name. The finally
        // block recycles the TypedArray even if getColor throws. The default 0 marks an unresolved
        // color.
        TypedArray typedArrayObtainStyledAttributes = obtainStyledAttributes(ErrorDelivery.getThemeResource(themeName), new int[]{R.attr.colorPrimary});
        int color;
        try {
            color = typedArrayObtainStyledAttributes.getColor(0, 0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Releam Auto Play");
        builder.setSmallIcon(R.drawable.ic_play);
        // The title reads AutoPlayer's static current topic. A null topic or a null text shows an
        // empty name.
        Topic currentTopic = AutoPlayer.currentTopic;
        String topicName = "";
        if (currentTopic != null) {
            topicName = currentTopic.text;
            if (topicName == null) {
                topicName = "";
            }
        }
        builder.setContentTitle(getString(R.string.auto_play_turned_on_message, topicName));
        builder.setOngoing(true);
        // No lights and no vibration.
        builder.setLights(0, 0, 0);
        builder.setVibrate(null);
        builder.setPriority(NotificationCompat.PRIORITY_LOW);
        builder.setCategory(NotificationCompat.CATEGORY_SERVICE);
        // A zero timestamp, combined with showWhen false, keeps any time out of the ongoing
        // notification.
        builder.setWhen(0L);
        builder.setShowWhen(false);
        builder.setOnlyAlertOnce(true);
        String string = getString(R.string.auto_play_turn_off);
        // 67108864 is PendingIntent.FLAG_IMMUTABLE, and API 31+ requires the mutability to be
        // stated. This intent and the delete intent share request code 0 and the same action, so
        // both resolve to one PendingIntent.
        PendingIntent service = PendingIntent.getService(this, 0, new Intent(this, AutoPlayService.class).setAction("action_stop_instant_card_service"), 67108864);
        builder.addAction(new NotificationCompat.Action(R.drawable.ic_stop_play, string, service));
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // A color of 0 means the theme gave none, so the default tint is left in place.
        if (color != 0 && Build.VERSION.SDK_INT >= 24) {
            builder.setColor(color);
        }
        builder.setDeleteIntent(PendingIntent.getService(this, 0, new Intent(this, AutoPlayService.class).setAction("action_stop_instant_card_service"), 67108864));
        Notification result = builder.build();
        // 32 is Notification.FLAG_NO_CLEAR, which keeps "clear all" from dismissing the
        // notification.
        result.flags |= 32;
        return result;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        // The service is used only in started form, so binding is refused.
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        PreferenceManager.getDefaultSharedPreferences(this).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        createNotificationChannel();
        PreferenceManager.getDefaultSharedPreferences(this).registerOnSharedPreferenceChangeListener(this.preferenceListener);
        // AutoPlayer receives every intent, including the stop action, before the action is
        // examined.
        AutoPlayer.start(this, intent);
        // areEqual tolerates a null intent, such as the one a sticky restart delivers. Such an
        // intent takes the foreground branch.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "action_stop_instant_card_service")) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                // Id 2 is the id passed to startForeground below, so this removes the service's
                // own notification.
                notificationManager.cancel(2);
            }
            LinkedList queue = AutoPlayer.queue;
            AutoPlayer.stop();
            stopSelf();
        } else if (Build.VERSION.SDK_INT >= 34) {
            // From API 34, startForeground must name a foreground service type, here media
            // playback.
            startForeground(2, buildNotification(), ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(2, buildNotification());
        }
        // 1 is START_STICKY. After the process is killed, the system recreates the service and
        // calls onStartCommand with a null intent.
        return 1;
    }

    /** The "Releam Auto Play" channel the notification is posted on (API 26+), quiet. */
    private void createNotificationChannel() {
        // Channels exist only from API 26. Creating the same id again on later starts is allowed
        // and leaves the existing channel's importance and sound unchanged.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel = new NotificationChannel("Releam Auto Play",
                    getString(R.string.auto_play_channel_name), NotificationManager.IMPORTANCE_LOW);
            channel.setSound(null, null);
            channel.enableVibration(false);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
    }
}
