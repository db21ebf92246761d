/*
 * Starts the instant word card service after the device boots, but only when the instant word card
 * preference is on.
 */
package com.calvoza.releam.instant;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cache.AppPreferenceManager;
import startup.ServiceStarter;

import com.calvoza.releam.R;

/**
 * Starts background instant word card service if needed
 */
public final class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A null intent or any other action is ignored.
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent == null ? null : intent.getAction())) {
            boolean existFlag = false;
            // Without a context the preference key cannot be resolved, so the flag stays false and
            // nothing starts.
            if (context != null) {
                existFlag = AppPreferenceManager.getPreferences().getBoolean(context.getString(R.string.instant_word_card_key), false);
            }
            if (existFlag) { // start instant service
                boolean state = InstantWordCardService.isRunning;
                ServiceStarter.startCardService(context);
            }
        }
    }

}
