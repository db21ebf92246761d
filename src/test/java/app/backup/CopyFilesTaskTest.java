/*
 * Robolectric tests of backups on the card, running against the shadowed card context. The first
 * test exports topics into the card's Releam_Backups folder through CopyDialogFragment, deletes a
 * topic and its photo, and imports the backup to bring both back. The second test seeds the
 * preferences a stopped card move leaves behind, then starts SectionListActivity. It confirms the
 * recovery prompt and checks that the partial copy was undone. Both tests change the shared
 * database, storage folder and preferences, and they check those directly.
 */
package app.backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.calvoza.releam.ui.settings.SettingsActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.backup.ui.GoogleDriveActionDialogTest;
import app.cache.AppPreferenceManager;
import app.datashare.load.ShareExporterTest;
import app.practice2.StorageInfo;
import app.storage2.StorageUtils;
import ui.sdcard.ActionTarget;
import ui.sdcard.CopyDialogFragment;
import ui.sdcard.StoreSdCardDialogTest;

/** Local backups on the card, started as a caller starts them, and recovery of an interrupted copy when the app starts. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreSdCardDialogTest.ShadowCardContext.class)
public class CopyFilesTaskTest {
    /**
     * The application context, which the helpers use to reach the database, the storage folder and
     * the preferences.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Waits in two stages: first until the fragment is added under the tag, then until its copy
     * task reports FINISHED. The final idle runs whatever the task posted to the main thread, so
     * the fragment's views are up to date before the caller checks them.
     */
    private static CopyDialogFragment awaitCopy(FragmentActivity activity, String tag) throws Exception {
        ShareExporterTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null);
        CopyDialogFragment copy = (CopyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        ShareExporterTest.idleUntil(() -> copy.copyTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        shadowOf(Looper.getMainLooper()).idle();
        return copy;
    }

    /** Shows the copy dialog for a local backup or restore on the card and waits for its result, then closes it. */
    private static void copy(FragmentActivity activity, StorageInfo card, ActionTarget target, String backupName) throws Exception {
        Bundle args = new Bundle();
        // The fragment reads the card, the action and the backup folder name from these keys; the
        // name is null for an export.
        args.putSerializable("SD_CARD_ARG", card);
        args.putSerializable("TARGET_ACTION_DATA_ARG", target);
        args.putString("BACKUP_FOLDER_NAME_ARG", backupName);
        CopyDialogFragment copy = new CopyDialogFragment();
        copy.setArguments(args);
        // The fragment tag is the action's name, e.g. "EXPORT" or "IMPORT".
        copy.show(activity.getSupportFragmentManager(), target.name());
        ShareExporterTest.idleUntil(() -> copy.copyResult != null);
        // Any result other than SUCCESS fails the test here, before the dialog is closed.
        assertEquals(TaskResult2.SUCCESS, copy.copyResult.result);
        copy.getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localBackupFileOnTheCardRestoresTheTopics() throws Exception {
        ShareExporterTest.storeTopics(context);
        StoreSdCardDialogTest.insertCard(context);
        // The scan runs on the test thread by calling doInBackground directly, and the first card
        // it finds is used.
        StorageInfo card = new ui.sdcard.SdCardScanTask(context, new ui.sdcard.FragmentHolder(null)).doInBackground().get(0);
        File backups = new File(card.pathToRoot, "Releam_Backups");
        // The backups folder is created before the export writes into it.
        backups.mkdirs();
        FragmentActivity activity = GoogleDriveActionDialogTest.openSettings();
        copy(activity, card, ActionTarget.EXPORT, null);
        String[] names = backups.list();
        assertEquals(1, names.length);
        // The name must be "Releam_Backup_", then groups of two, two and four digits, then two and
        // two digits, and then "_v1.swe"; the name itself is the failure message.
        assertTrue(names[0], names[0].matches("Releam_Backup_\\d{2}-\\d{2}-\\d{4}_\\d{2}-\\d{2}_v1\\.swe"));

        // Removing the Animals row and its photo means the import must bring back both the
        // database row and the file.
        app.eventloop.DatabaseHolder.database.delete("sections", "title = ?", new String[] {"Animals"});
        File photo = new File(StorageUtils.getStorageDir(context), "Animals.jpg");
        assertTrue(photo.delete());
        copy(activity, card, ActionTarget.IMPORT, names[0]);
        // Two sections, the one that was kept and the restored Animals, show that the import added
        // the deleted row back without duplicating the other.
        assertEquals(2, app.database.WordDao.getAllSections().size());
        assertTrue(photo.isFile());
    }

    @Test
    public void interruptedCardMoveIsRolledBackWhenTheAppStarts() throws Exception {
        ShareExporterTest.storeTopics(context);
        File card = StoreSdCardDialogTest.insertCard(context);
        // Without registered space, the copy could stop on the space check before the recovery
        // ran.
        GoogleDriveActionDialogTest.freeSpace();
        // A move to the card that stopped after copying one photo (merge mode, step two).
        File partial = new File(card, "Releam_Storage");
        partial.mkdirs();
        Files.copy(new File(StorageUtils.getStorageDir(context), "Home.jpg").toPath(), new File(partial, "Home.jpg").toPath());
        // These four preferences are what a stopped move leaves behind, and they make the app
        // offer recovery when it starts.
        AppPreferenceManager.setCopyTaskTarget(0);
        AppPreferenceManager.setCopyTaskMode(3);
        AppPreferenceManager.setCopyTaskAction(2);
        AppPreferenceManager.setSdCardTempPath(card.getPath());

        // setup() runs the activity's start-up, and idling lets it post the recovery prompt that
        // is then confirmed.
        SectionListActivity activity = Robolectric.buildActivity(SectionListActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        CopyDialogFragment copy = awaitCopy(activity, "SectionListFragment.SD_CARD_RECOVER_DIALOG");
        assertEquals(context.getString(R.string.copy_dialog_recovery_done), copy.progressTextView.getText().toString());

        // After recovery, the stored copy mode is cleared, the partial photo on the card is gone,
        // and both originals stay on the device. Card storage also ends up off.
        assertTrue(AppPreferenceManager.isCopyTaskModeUnset());
        assertFalse(new File(partial, "Home.jpg").exists());
        assertTrue(new File(StorageUtils.getStorageDir(context), "Home.jpg").isFile());
        assertTrue(new File(StorageUtils.getStorageDir(context), "Animals.jpg").isFile());
        assertFalse(AppPreferenceManager.isSdCardStoreEnabled(context));
    }
}
