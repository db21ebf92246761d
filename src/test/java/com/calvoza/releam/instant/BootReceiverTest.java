/*
 * Checks, under Robolectric, how the app reacts to the boot-completed broadcast. Each test sends
 * the broadcast and drains the main looper so the receiver has run before the recorded service
 * starts are read. With the instant word card preference on, the next recorded start must be
 * InstantWordCardService; with it unset, nothing is started.
 */
package com.calvoza.releam.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import app.cache.AppPreferenceManager;

import com.calvoza.releam.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheCardServiceWhenInstantCardsAreOn() {
        // commit writes the flag synchronously, so the value is stored before the broadcast is
        // handled.
        AppPreferenceManager.getPreferences().edit().putBoolean(app.getString(R.string.instant_word_card_key), true).commit();
        boot();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(InstantWordCardService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void bootStartsNothingWhenInstantCardsAreOff() {
        boot();
        assertNull(shadowOf(app).getNextStartedService());
    }
}
