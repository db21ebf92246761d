/*
 * Drives the settings screen through its preferences: colour theme, text size, night mode, native
 * language, the instant-card switch and its permission path, the text-selection alias, widget
 * pinning, the privacy link, the export, import and card dialogs, and the card store result. Many
 * changes restart the activity. Robolectric only records the restart intent, so tests build a new
 * SettingsActivity from it and check the new theme, size or mode there. Preferences are looked up
 * by their key strings, and the settings fragment is taken as the first fragment in the manager.
 */
package app.ui.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.calvoza.releam.ui.words.learn.WordActivityTest.withText;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.pm.PackageManager;
import androidx.preference.SwitchPreferenceCompat;
import com.calvoza.releam.instant.InstantWordCardService;
import com.calvoza.releam.ui.language.SelectLanguageActivity;
import com.google.firebase.analytics.FirebaseAnalytics;
import org.robolectric.shadows.ShadowActivity;

import androidx.fragment.app.DialogFragment;
import androidx.preference.Preference;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.android.controller.ActivityController;
import com.calvoza.releam.ui.sections.SectionListActivity;

import app.cache.AppPreferenceManager;

@RunWith(RobolectricTestRunner.class)
public class SettingsFragmentTest {

    /** Opens the settings screen as the topics screen's menu does. */
    private static SettingsActivity openSettings() {
        Intent intent = new Intent().setClass(RuntimeEnvironment.getApplication(), SettingsActivity.class);
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static SettingsFragment fragment(SettingsActivity activity) {
        // This assumes the settings fragment is the first fragment registered; any other fragment
        // at index 0 would fail the cast.
        return (SettingsFragment) activity.getSupportFragmentManager().getFragments().get(0);
    }

    private static Preference preference(SettingsActivity activity, int key) {
        return fragment(activity).findPreference(activity.getString(key));
    }

    @Test
    public void greenColourThemeColoursTheToolbar() {
        SettingsActivity activity = openSettings();
        preference(activity, R.string.color_selection_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The colour picker is found under the dialog tag that preference dialogs are registered
        // with.
        DialogFragment picker = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android.support.v7.preference.PreferenceFragment.DIALOG");
        Dialog dialog = picker.getDialog();
        dialog.findViewById(R.id.color_green).performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Green", AppPreferenceManager.getColorTheme(activity));
        // Picking a colour stores "Green" and restarts the screen, and the new theme is checked on
        // the rebuilt activity.
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        // The expected colour is read from ThemeGreen's colorPrimary rather than written out, so
        // it follows the style.
        int green = again.obtainStyledAttributes(R.style.ThemeGreen, new int[]{R.attr.colorPrimary}).getColor(0, 0);
        assertEquals(green, barColour(again));
    }

    /** The colour the app bar above the toolbar is filled with. */
    static int barColour(android.app.Activity activity) {
        android.graphics.drawable.Drawable background = activity.findViewById(R.id.appbar).getBackground();
        // A layered background is reduced to its first layer. A plain colour is read directly,
        // otherwise a MaterialShapeDrawable's default fill is used, and any other type fails the
        // cast.
        if (background instanceof LayerDrawable) {
            background = ((LayerDrawable) background).getDrawable(0);
        }
        if (background instanceof ColorDrawable) {
            return ((ColorDrawable) background).getColor();
        }
        return ((com.google.android.material.shape.MaterialShapeDrawable) background).getFillColor().getDefaultColor();
    }

    @Test
    public void largeTextSizeRestartsTheScreenWithLargerText() {
        SettingsActivity activity = openSettings();
        // The preference title is used to find the same text view before and after the restart.
        String title = preference(activity, R.string.font_selection_key).getTitle().toString();
        float normal = ((TextView) withText(activity.getWindow().getDecorView(), title)).getTextSize();
        preference(activity, R.string.font_selection_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.contentList);
        // The third list entry (index 2) is the large size, as the stored key asserted below
        // shows.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(activity.getString(R.string.large_size_key), AppPreferenceManager.getPreferences()
                .getString(activity.getString(R.string.font_selection_key), null));
        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float large = ((TextView) withText(again.getWindow().getDecorView(), title)).getTextSize();
        // The large size is expected to be 1.15 times the normal one; for example, 16 px becomes
        // 18.4 px, within 0.01.
        assertEquals(normal * 1.15f, large, 0.01f);
    }


    @Test
    public void darkThemeRestartsTheScreenAtNight() {
        SettingsActivity activity = openSettings();
        preference(activity, R.string.day_night_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.contentList);
        // Again the third entry is picked; on the rebuilt activity it must give a night
        // configuration.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();

        Intent restart = shadowOf(activity).getNextStartedActivity();
        assertNotNull(restart);
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, restart).setup().get();
        // Only the night bits of uiMode are compared, so other mode bits do not matter.
        assertEquals(Configuration.UI_MODE_NIGHT_YES,
                again.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK);
    }

    @Test
    public void nativeLanguagePickedInThePickerIsStoredAndShown() {
        SettingsActivity activity = openSettings();
        preference(activity, R.string.first_language_key).performClick();
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectLanguageActivity.class.getName(), request.intent.getComponent().getClassName());

        // The picker is built from the recorded request intent, since Robolectric does not start
        // it.
        SelectLanguageActivity picker = Robolectric.buildActivity(SelectLanguageActivity.class, request.intent).setup().get();
        // The list lays out its rows on the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        View german = withText(picker.getWindow().getDecorView(), "Deutsch");
        // The "Deutsch" text view is not itself clickable, so the loop climbs its parents to the
        // clickable row.
        while (!german.isClickable()) {
            german = (View) german.getParent();
        }
        german.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are handed back to the settings screen by hand.
        shadowOf(activity).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        assertEquals("de", AppPreferenceManager.getSelectedFirstLanguage().code);
        // The preference summary shows the picked language's name.
        assertEquals("Deutsch", preference(activity, R.string.first_language_key).getSummary().toString());
    }

    @Test
    public void instantCardSwitchStartsAndStopsTheService() {
        SettingsActivity activity = openSettings();
        SwitchPreferenceCompat instant = (SwitchPreferenceCompat) preference(activity, R.string.instant_word_card_key);
        instant.performClick();
        // Turning the switch on starts the instant card service and leaves the switch checked.
        Intent start = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(InstantWordCardService.class.getName(), start.getComponent().getClassName());
        assertTrue(instant.isChecked());

        // The static isRunning flag makes the second click send the stop action. It is cleared in
        // finally so later tests do not see a running service.
        InstantWordCardService.isRunning = true;
        try {
            instant.performClick();
            Intent stop = shadowOf(activity.getApplication()).getNextStartedService();
            assertEquals("action_stop_instant_card_service", stop.getAction());
            assertFalse(instant.isChecked());
        } finally {
            InstantWordCardService.isRunning = false;
        }
    }

    @Test
    public void instantCardSwitchWithoutNotificationsAsksForThePermission() {
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // With notifications off, the switch stays unchecked and no service starts until
        // permission is granted.
        shadowOf(notifications).setNotificationsEnabled(false);
        SettingsActivity activity = openSettings();
        SwitchPreferenceCompat instant = (SwitchPreferenceCompat) preference(activity, R.string.instant_word_card_key);
        instant.performClick();
        assertFalse(instant.isChecked());
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // The explanation dialog's positive button requests the notification permission.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals("android.permission.POST_NOTIFICATIONS", request.requestedPermissions[0]);

        // Notifications are turned on before the grant result is delivered, after which the switch
        // turns on and the service starts.
        shadowOf(notifications).setNotificationsEnabled(true);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertTrue(instant.isChecked());
        assertEquals(InstantWordCardService.class.getName(),
                shadowOf(activity.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void textSelectionSwitchEnablesAndDisablesTheAlias() {
        SettingsActivity activity = openSettings();
        // The alias is addressed by its component name within the app's own package.
        ComponentName alias = new ComponentName(activity, "com.calvoza.releam.InstantWordCardActivityProcessText");
        Preference processText = preference(activity, R.string.instant_word_card_process_text_key);
        // Each click toggles the alias between the enabled and disabled component states.
        processText.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                activity.getPackageManager().getComponentEnabledSetting(alias));
        processText.performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                activity.getPackageManager().getComponentEnabledSetting(alias));
    }

    @Test
    public void addWidgetAsksTheLauncherToPinIt() {
        AppWidgetManager widgets = AppWidgetManager.getInstance(RuntimeEnvironment.getApplication());
        // With pinning reported as supported, the widget entry's group is visible, and a click
        // logs an analytics event.
        shadowOf(widgets).setRequestPinAppWidgetSupported(true);
        SettingsActivity activity = openSettings();
        Preference addWidget = preference(activity, R.string.add_widget_key);
        assertTrue(addWidget.getParent().isVisible());
        addWidget.performClick();
        FirebaseAnalytics.LoggedEvent last = lastEvent();
        assertEquals("add_widget_to_home", last.name);
    }

    private static FirebaseAnalytics.LoggedEvent lastEvent() {
        java.util.List<FirebaseAnalytics.LoggedEvent> events =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        // This reads the last logged event; an empty list would throw here.
        return events.get(events.size() - 1);
    }

    @Test
    public void privacyPolicyOpensTheBrowser() {
        SettingsActivity activity = openSettings();
        preference(activity, R.string.privacy_policy_key).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the action and the https scheme of the link are checked.
        assertEquals("https", browser.getData().getScheme());
    }

    @Test
    public void driveAndSdCardEntriesOpenTheirDialogs() {
        SettingsActivity activity = openSettings();
        // Each row pairs a preference key with the dialog tag it should show. Each dialog is
        // dismissed before the next click, so only one is open at a time.
        String[][] entries = {
                {activity.getString(R.string.google_drive_export_key), "GOOGLE_DRIVE_EXPORT_DIALOG_TAG"},
                {activity.getString(R.string.google_drive_import_key), "GOOGLE_DRIVE_IMPORT_DIALOG_TAG"},
                {activity.getString(R.string.sd_card_store_key), "SD_CARD_STORE_DIALOG_TAG"},
        };
        for (String[] entry : entries) {
            fragment(activity).findPreference(entry[0]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(entry[1]);
            assertNotNull(entry[1], dialog);
            dialog.dismissAllowingStateLoss();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void storeResultSwapsTheSdCardEntries() {
        SettingsActivity activity = openSettings();
        Intent stored = new Intent().putExtra("com.releam.StoreSdCardDialog.result", true)
                .putExtra("com.releam.StoreSdCardDialog.path", "/storage/card/releam");
        // Request code 3 with a true result and a path stands in for a finished card store dialog.
        // It turns storing on and saves the path.
        fragment(activity).onActivityResult(3, android.app.Activity.RESULT_OK, stored);
        assertTrue(AppPreferenceManager.isSdCardStoreEnabled(activity));
        assertEquals("/storage/card/releam", AppPreferenceManager.getSdCardPath());

        // The result restarts the screen, and on the new screen the store entry is hidden while
        // the cancel entry is shown.
        SettingsActivity again = Robolectric.buildActivity(SettingsActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        assertFalse(preference(again, R.string.sd_card_store_key).isVisible());
        assertTrue(preference(again, R.string.sd_card_cancel_store_key).isVisible());
    }

    @Test
    public void topicsScreenShowsTheNewThemeOnReturn() {
        AppPreferenceManager.setSelectedFirstLanguage(common.AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(common.AppUtils.findLanguage("de"));
        ActivityController<SectionListActivity> topics = Robolectric.buildActivity(SectionListActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The topics screen is paused and stopped while the theme is changed. Restarting it must
        // pick up the green theme without being rebuilt.
        topics.pause().stop();
        SettingsActivity settings = openSettings();
        preference(settings, R.string.color_selection_key).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.color_green).performClick();
        dialog.findViewById(R.id.btnPositive).performClick();
        settings.finish();

        topics.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        // The expected colour is read from ThemeGreen through the settings activity; the bar
        // colour is read from the restarted topics screen.
        int green = settings.obtainStyledAttributes(R.style.ThemeGreen, new int[]{R.attr.colorPrimary}).getColor(0, 0);
        assertEquals(green, barColour(topics.get()));
    }
}
