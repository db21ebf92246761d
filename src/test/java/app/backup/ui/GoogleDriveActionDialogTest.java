/*
 * Robolectric tests of Google Drive backups started from the settings screen, run against the
 * stubs started by ReplacementServers. Each flow clicks a preference, presses the action button of
 * the dialog that opens, and waits for the next fragment or field to change. For a backup, that is
 * a CopyDialogFragment tagged SD_CARD_COPY_DIALOG_TAG with copyResult set; for a restore, it is
 * GoogleDriveActionDialog.backups being filled. The public static helpers (openSettings, settings,
 * clickPreference, freeSpace) are also used by the card backup tests.
 */
package app.backup.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.SettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.datashare.load.ShareExporterTest;
import app.ui.settings.SettingsFragment;

/** Backing up to Google Drive, listing and deleting the backups, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
public class GoogleDriveActionDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    public static SettingsActivity openSettings() {
        // setup() takes the activity through create, start and resume; the idle then runs work
        // posted to the main looper, so the settings fragment is in place on return.
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    public static SettingsFragment settings(SettingsActivity activity) {
        // Returns the first SettingsFragment the activity holds; with none, the test fails with an
        // AssertionError.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings fragment");
    }

    /** Clicks the preference named by the key's string and returns the dialog shown under tag. */
    public static DialogFragment clickPreference(SettingsActivity activity, int key, String tag) {
        SettingsFragment fragment = settings(activity);
        fragment.findPreference(activity.getString(key)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is looked up in the settings fragment's parent manager, which is where the
        // preference shows it; a missing dialog fails with the tag as message.
        DialogFragment dialog = (DialogFragment) fragment.getParentFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, dialog);
        return dialog;
    }

    /** The device's data partition has room (Robolectric's StatFs reports nothing free by default). */
    public static void freeSpace() {
        // Registers 100000 blocks, all free and available, for the data directory, so the backup
        // passes its space check.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getDataDirectory(), 100000, 100000, 100000);
    }

    /** Settings, Drive backup: signs in and runs the backup; returns when the copy dialog reports. */
    static ui.sdcard.CopyDialogFragment startBackup(SettingsActivity activity) throws Exception {

        DialogFragment export = clickPreference(activity, R.string.google_drive_export_key, "GOOGLE_DRIVE_EXPORT_DIALOG_TAG");
        export.getDialog().findViewById(R.id.google_drive_dialog_action_button).performClick();
        // There are two waits: first until the copy dialog is added, then until it holds a result.
        // The result itself is not checked here, so the low-space test can use this helper too.
        ShareExporterTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG") != null);
        DialogFragment copy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG");
        assertNotNull(copy);
        ShareExporterTest.idleUntil(() -> ((ui.sdcard.CopyDialogFragment) copy).copyResult != null);
        return (ui.sdcard.CopyDialogFragment) copy;
    }

    /** A backup that ends in success. */
    static ui.sdcard.CopyDialogFragment backUp(SettingsActivity activity) throws Exception {
        // Builds on startBackup and adds the one check that the result is SUCCESS.
        ui.sdcard.CopyDialogFragment copy = startBackup(activity);
        assertEquals(app.backup.TaskResult2.SUCCESS, copy.copyResult.result);
        return copy;
    }

    /** Settings, Drive restore: signs in and waits for the list of backups. */
    static GoogleDriveActionDialog backupList(SettingsActivity activity) throws Exception {
        GoogleDriveActionDialog list = (GoogleDriveActionDialog) clickPreference(activity, R.string.google_drive_import_key, "GOOGLE_DRIVE_IMPORT_DIALOG_TAG");
        list.getDialog().findViewById(R.id.google_drive_dialog_action_button).performClick();
        // backups stays null until the list has loaded; the idle that follows lets the list view
        // show the rows.
        ShareExporterTest.idleUntil(() -> list.backups != null);
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void backsUpToDriveThenListsAndDeletesTheBackup() throws Exception {
        // The stub servers must be running before sign-in or any Drive call.
        stubs.server.ReplacementServers.start();
        freeSpace();
        ShareExporterTest.storeTopics(context);
        SettingsActivity activity = openSettings();
        backUp(activity);
        GoogleDriveActionDialog list = backupList(activity);
        // A single backup gives exactly one entry and one visible row, and that row shows a
        // non-empty subname.
        assertEquals(1, list.backups.length);
        ListView rows = list.mBackupListView;
        assertEquals(View.VISIBLE, rows.getVisibility());
        assertEquals(1, rows.getAdapter().getCount());
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(((android.widget.TextView) row.findViewById(R.id.sd_card_import_dialog_backup_list_item_subname)).getText().length() > 0);

        // The row's delete button opens a confirmation; its positive button starts the delete, and
        // the wait ends when the reloaded list is empty.
        row.findViewById(R.id.sd_card_import_dialog_backup_list_item_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        list.getDialog().findViewById(R.id.btnPositive).performClick();
        ShareExporterTest.idleUntil(() -> list.backups != null && list.backups.length == 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, list.backups.length);
        // An empty list hides the list view entirely.
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void restoresTheBackupAndItsTopicsAreBack() throws Exception {
        stubs.server.ReplacementServers.start();
        freeSpace();
        ShareExporterTest.storeTopics(context);
        SettingsActivity activity = openSettings();
        // The copy dialog is closed before the restore starts, so only one dialog tagged
        // SD_CARD_COPY_DIALOG_TAG exists later.
        backUp(activity).getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After Animals and its photo are deleted, a single section remains, so the restore must
        // supply the second one.
        app.eventloop.DatabaseHolder.database.delete("sections", "title = ?", new String[] {"Animals"});
        java.io.File photo = new java.io.File(app.storage2.StorageUtils.getStorageDir(context), "Animals.jpg");
        assertTrue(photo.delete());
        assertEquals(1, app.database.WordDao.getAllSections().size());

        GoogleDriveActionDialog list = backupList(activity);
        // Picks the first backup by clicking position 0 with a freshly built row view; the
        // positive button then starts the restore.
        list.mBackupListView.performItemClick(list.mBackupListView.getAdapter().getView(0, null, list.mBackupListView), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        list.getDialog().findViewById(R.id.btnPositive).performClick();
        ShareExporterTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG") != null);
        ui.sdcard.CopyDialogFragment copy = (ui.sdcard.CopyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG");
        ShareExporterTest.idleUntil(() -> copy.copyResult != null);
        assertEquals(app.backup.TaskResult2.SUCCESS, copy.copyResult.result);
        copy.getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // A finished restore makes the settings activity set RESULT_OK with the
        // SD_CARD_IMPORT_FINISH_DATA flag set to true.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("SD_CARD_IMPORT_FINISH_DATA", false));
        java.util.List<String> names = new java.util.ArrayList<>();
        for (Object topic : app.database.WordDao.getAllSections()) {
            names.add(((app.practice2.Topic) topic).text);
        }
        // Both names must be present and the count must be exactly 2, so a restore that duplicated
        // Home would fail.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("Home", "Animals")));
        assertEquals(names.toString(), 2, names.size());
        assertTrue(photo.isFile());
    }

    @Test
    public void backupWithoutRoomOnTheDeviceSaysSoAndUploadsNothing() throws Exception {
        // freeSpace is not called, so Robolectric's StatFs reports no room and the backup stops
        // with SPACE_FAIL.
        stubs.server.ReplacementServers.start();
        ShareExporterTest.storeTopics(context);
        SettingsActivity activity = openSettings();
        ui.sdcard.CopyDialogFragment copy = startBackup(activity);
        assertEquals(app.backup.TaskResult2.SPACE_FAIL, copy.copyResult.result);
        assertEquals(activity.getString(R.string.copy_dialog_not_enough_space_explanation), copy.progressTextView.getText().toString());
        copy.getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Space is registered only now, so that the list can load; an empty list shows that the
        // failed backup uploaded nothing.
        freeSpace();
        GoogleDriveActionDialog list = backupList(activity);
        assertEquals(0, list.backups.length);
    }
}
