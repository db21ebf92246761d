/*
 * Covers the lifecycle of InstantWordCardService as driven by settings and the topics screen.
 * Service starts that the app records are replayed through a ServiceController, the way the system
 * would deliver them. The static isRunning flag and the notification manager shadow then show
 * whether the service is up. One test turns the switch on, checks the ongoing notification and its
 * two intents, then sends the delete intent; the service must then drop the notification, the
 * preference and itself. The other test expects the topics screen to start the service when the
 * preference is on, and turning the switch off to send a stop action.
 */
package com.calvoza.releam.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.SwitchPreferenceCompat;

import app.cache.AppPreferenceManager;
import app.ui.settings.SettingsFragment;
import common.AppUtils;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.calvoza.releam.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class InstantWordCardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the service intent the app asked the system to start, as the system would. */
    private static ServiceController<InstantWordCardService> run(Intent intent) {
        assertEquals(InstantWordCardService.class.getName(), intent.getComponent().getClassName());
        ServiceController<InstantWordCardService> controller =
                Robolectric.buildService(InstantWordCardService.class, intent).create().startCommand(0, 1);
        idle();
        return controller;
    }

    private boolean preferenceOn() {
        // Reads the switch's stored value, which is false when the key was never written.
        return AppPreferenceManager.getPreferences().getBoolean(app.getString(R.string.instant_word_card_key), false);
    }

    /**
     * Builds a fresh SettingsActivity on every call and returns the instant cards switch from its
     * SettingsFragment, or fails if the fragment is absent.
     */
    private SwitchPreferenceCompat instantCardsSwitch() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        for (Fragment each : settings.getSupportFragmentManager().getFragments()) {
            if (each instanceof SettingsFragment) {
                return ((SettingsFragment) each).findPreference(app.getString(R.string.instant_word_card_key));
            }
        }
        throw new AssertionError("no settings fragment");
    }

    @Test
    public void turnedOnInSettingsKeepsANotificationUntilItIsDismissed() {
        SwitchPreferenceCompat instantCards = instantCardsSwitch();
        instantCards.performClick();
        idle();
        assertTrue(instantCards.isChecked());
        assertTrue(preferenceOn());

        ServiceController<InstantWordCardService> service = run(shadowOf(app).getNextStartedService());
        assertTrue(InstantWordCardService.isRunning);
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(NotificationManager.class));
        // The service is expected to post under id 1 on the "Releam" channel, which must exist,
        // and to flag the notification as ongoing.
        Notification notification = notifications.getNotification(1);
        assertEquals("Add a word card", shadowOf(notification).getContentTitle().toString());
        assertEquals("Releam", notification.getChannelId());
        assertTrue(app.getSystemService(NotificationManager.class).getNotificationChannel("Releam") != null);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(InstantWordCardActivity.class.getName(), opens.getComponent().getClassName());

        // The user swipes the notification away: the system sends its delete intent.
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        // The same controller, and so the same service instance, receives the delete intent as
        // start id 2.
        service.withIntent(dismissed).startCommand(0, 2);
        idle();
        assertNull(notifications.getNotification(1));
        assertFalse(preferenceOn());
        assertFalse(InstantWordCardService.isRunning);
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void topicsScreenStartsTheServiceWhenOnAndSettingsStopIt() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        AppPreferenceManager.getPreferences().edit().putBoolean(app.getString(R.string.instant_word_card_key), true).commit();
        // With the preference already on, setting up the topics screen is expected to request the
        // service start read just below.
        Robolectric.buildActivity(SectionListActivity.class).setup();
        idle();
        run(shadowOf(app).getNextStartedService());
        assertTrue(InstantWordCardService.isRunning);

        SwitchPreferenceCompat instantCards = instantCardsSwitch();
        assertTrue(instantCards.isChecked());
        // Clicking the checked switch turns it off. The app must then send the stop action as a
        // start request, which is why it appears as the next started service.
        instantCards.performClick();
        idle();
        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(InstantWordCardService.class.getName(), stop.getComponent().getClassName());
        assertEquals("action_stop_instant_card_service", stop.getAction());
    }
}
