/*
 * Returns a NotificationCompat.Builder prepared for reminders; the caller still builds and posts
 * it. On API 26 and later it first creates the reminder channel if the system has none under
 * CHANNEL_ID, since the builder is tied to that channel id.
 */
package notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.calvoza.releam.R;

/**
 * Builds the reminder notifications; the reminder channel is created on first use. A tap opens
 * the app.
 */
public final class NotificationFactory {
    public static final String CHANNEL_ID = "com.calvoza.releam.reminder";

    private NotificationFactory() {
    }

    public static NotificationCompat.Builder create(Context context, String title, String text) {
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Checked first so later calls skip creation; the importance given here applies only
            // when the channel is first created.
            if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                        context.getString(R.string.reminder_channel_name), NotificationManager.IMPORTANCE_DEFAULT));
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Without a launch intent for the package the notification has no tap action.
        // FLAG_IMMUTABLE supplies the mutability flag that API 31 and later demand for every
        // PendingIntent.
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        return builder;
    }
}
