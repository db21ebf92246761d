package com.calvoza.releam.tts;

import a0.y_2;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import autoplay.AutoPlayer;

import b1.a0_2;

import colortheme.ColorThemeCompanion;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.ColorThemePreference;

import companion.PlaybackCompanion;

import java.util.ArrayList;
import java.util.LinkedList;

import kotlin.jvm.internal.Intrinsics;

import listeners.SharedPreferenceListener;

import model.Topic;

import prefs.AppPreferences;

import theme.ThemeResources;

/**
 * Foreground service that keeps an ongoing notification while AutoPlayer runs. The notification's
 * button and its dismissal both send the stop action.
 */
public final class AutoPlayService extends Service {
    public static final PlaybackCompanion DEFAULT_CONFIG = new PlaybackCompanion(16, 0);
    public final SharedPreferenceListener preferenceListener = new SharedPreferenceListener(this, 1);

    public final Notification buildNotification() {
        String themeName = AppPreferences.getColorTheme(this);
        ColorThemeCompanion colorThemeCompanion = ColorThemePreference.Companion;
        // Reads colorPrimary of the chosen theme. The finally block recycles the TypedArray even
        // if getColor throws.
        TypedArray typedArrayObtainStyledAttributes = obtainStyledAttributes(ThemeResources.styleFor(themeName), new int[]{R.attr.colorPrimary});
        int color;
        try {
            // 0 means the attribute is missing, and then no accent color is set below.
            color = typedArrayObtainStyledAttributes.getColor(0, 0);
        } finally {
            typedArrayObtainStyledAttributes.recycle();
        }
        // On API 26+ the notification shows only if a channel with this id exists.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "Releam Auto Play");
        Notification notification = builder.r;
        notification.icon = R.drawable.ic_play;
        Topic currentTopic = AutoPlayer.currentTopic;
        String topicName = "";
        if (currentTopic != null) {
            topicName = currentTopic.name;
            if (topicName == null) {
                topicName = "";
            }
        }
        builder.e = NotificationCompat.Builder.c(getString(R.string.auto_play_turned_on_message, topicName));
        builder.d(2);
        builder.e();
        notification.ledARGB = 0;
        notification.ledOnMS = 0;
        notification.ledOffMS = 0;
        // Masking with -2 clears bit 0, FLAG_SHOW_LIGHTS.
        notification.flags = (notification.flags & (-2)) | 0;
        notification.vibrate = null;
        builder.h = -1;
        builder.l = "service";
        notification.when = 0L;
        builder.i = false;
        builder.k = true;
        String string = getString(R.string.auto_play_turn_off);
        // 67108864 is FLAG_IMMUTABLE, which API 31+ requires a PendingIntent to choose.
        PendingIntent service = PendingIntent.getService(this, 0, new Intent(this, AutoPlayService.class).setAction("action_stop_instant_card_service"), 67108864);
        ArrayList arrayList = builder.b;
        arrayList.add(new NotificationCompat.Action(R.drawable.ic_stop_play, string, service));
        builder.p = 1;
        if (color != 0 && Build.VERSION.SDK_INT >= 24) {
            builder.n = color;
        }
        // Same request code and action as the button, so dismissing also stops playback.
        notification.deleteIntent = PendingIntent.getService(this, 0, new Intent(this, AutoPlayService.class).setAction("action_stop_instant_card_service"), 67108864);
        Notification result = builder.build();
        // 32 is FLAG_NO_CLEAR, so "clear all" leaves the notification in place.
        result.flags |= 32;
        return result;
    }

    @Override // android.app.Service
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override // android.app.Service
    public final void onDestroy() {
        super.onDestroy();
        getSharedPreferences(a0_2.a(this), 0).unregisterOnSharedPreferenceChangeListener(this.preferenceListener);
    }

    @Override // android.app.Service
    public final int onStartCommand(Intent intent, int flags, int startId) {
        // The stop action cancels id 2, the same id passed to startForeground.
        if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "action_stop_instant_card_service")) {
            NotificationManager notificationManager = (NotificationManager) getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(2);
            }
            LinkedList queue = AutoPlayer.queue;
            AutoPlayer.stop();
            stopSelf();
        } else if (Build.VERSION.SDK_INT >= 34) {
            y_2.r(this, buildNotification());
        } else {
            startForeground(2, buildNotification());
        }
        // 1 is START_STICKY. After a kill the service may restart with a null intent, which takes
        // the foreground branch.
        return 1;
    }
}
