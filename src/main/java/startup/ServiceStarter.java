/*
 * Static helpers that start services from an Intent; startCardService picks
 * ContextCompat.startForegroundService or Context.startService by the device's API level.
 */
package startup;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.calvoza.releam.instant.InstantWordCardService;

/**
 * Starts the app's services: on API 26 to 33 as foreground services, which may be started from
 * the background there; on other levels with a plain startService.
 */
public final class ServiceStarter {
    private ServiceStarter() {
    }

    public static void startForeground(Context context, Intent intent) {
        // On API 26 and later this goes through startForegroundService, which obliges the started
        // service to call startForeground within a few seconds of starting.
        ContextCompat.startForegroundService(context, intent);
    }

    /**
     * Starts the instant word card service. A null context starts nothing.
     */
    public static void startCardService(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, InstantWordCardService.class);
        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 34) {
            startForeground(context, intent);
        } else {
            context.startService(intent);
        }
    }
}
