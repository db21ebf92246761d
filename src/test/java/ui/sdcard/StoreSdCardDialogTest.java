/*
 * Tests moving word photos from the app's storage folder to a removable card and back, driven
 * through the settings screen's dialogs. Robolectric normally shows no such card, so
 * ShadowCardContext and insertCard make one look mounted, removable and roomy. Each test stores
 * topics with photos, inserts the card and opens settings. It then clicks a preference to open the
 * store or cancel dialog, picks the card and confirms. The copy dialog runs in the background and
 * is polled until it has a result.
 */
package ui.sdcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.SettingsActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import app.backup.TaskResult2;
import app.backup.ui.GoogleDriveActionDialogTest;
import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.datashare.load.ShareExporterTest;
import app.practice2.Topic;
import app.practice2.Word;
import app.storage.ImageCacheUtils;

/** Moving the word photos to an SD card and back, from the settings screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = StoreSdCardDialogTest.ShadowCardContext.class)
public class StoreSdCardDialogTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The app's files folder on a second, removable volume: Robolectric's context lists only the
     * primary one, so this shadow adds the card's folder after it.
     */
    @Implements(className = "android.app.ContextImpl", isInAndroidSdk = false)
    public static class ShadowCardContext extends ShadowContextImpl {
        /**
         * Static, so it is shared by every test in the class; while it is null, only the primary
         * folder is reported.
         */
        static File card;

        @Implementation
        @Override
        protected File[] getExternalFilesDirs(String type) {
            File primary = getExternalFilesDir(type);
            // The primary folder always comes first and the card second, so the card is seen as
            // the secondary volume.
            return card == null ? new File[] {primary} : new File[] {primary, card};
        }
    }

    /** A mounted removable volume with room, as Robolectric's storage shadows describe one. */
    public static File insertCard(Context context) {
        // Registers the card with Robolectric's environment shadow and derives the app's own files
        // folder on it, following the usual Android/data/<package>/files layout.
        File volume = ShadowEnvironment.addExternalDir("sdcard1");
        File card = new File(volume, "Android/data/" + context.getPackageName() + "/files");
        card.mkdirs();
        ShadowEnvironment.setExternalStorageRemovable(card, true);
        ShadowEnvironment.setExternalStorageState(card, Environment.MEDIA_MOUNTED);
        // Block counts are registered so that the free-space checks see the card as having room
        // for the copy.
        ShadowStatFs.registerStats(card, 100000, 100000, 100000);
        GoogleDriveActionDialogTest.freeSpace();
        // Setting the static field last makes getExternalFilesDirs report the card only once it is
        // fully set up.
        ShadowCardContext.card = card;
        return card;
    }

    /** Asserts that every word photo resolves, through the app's image lookup, to a stored file under dir. */
    static void assertPhotosUnder(Context context, File dir) throws Exception {
        int photos = 0;
        for (Object topic : WordDao.getAllSections()) {
            for (Object word : WordDao.getWordsBySection(((Topic) topic).id)) {
                // Words without a photo, or without a stored file name, are skipped and not
                // counted.
                if (((Word) word).photo != null && ((Word) word).photo.fileName != null) {
                    File file = ImageCacheUtils.getImageFile(context, ((Word) word).photo.fileName);
                    assertTrue(String.valueOf(file), file != null && file.isFile());
                    // Canonical paths are compared so that symbolic links and relative segments
                    // cannot make a file inside dir look like it is outside.
                    assertTrue(file + " under " + dir, file.getCanonicalPath().startsWith(dir.getCanonicalPath()));
                    photos++;
                }
            }
        }
        // The fixture stores exactly two photos, so any other count means photos were lost or
        // counted twice.
        assertEquals(2, photos);
    }

    @Test
    public void movesPhotosToTheCardAndBack() throws Exception {
        ShareExporterTest.storeTopics(context);
        File card = insertCard(context);
        SettingsActivity activity = GoogleDriveActionDialogTest.openSettings();

        StoreSdCardDialog store = (StoreSdCardDialog) GoogleDriveActionDialogTest.clickPreference(activity, R.string.sd_card_store_key, "SD_CARD_STORE_DIALOG_TAG");
        // The card list is filled asynchronously, so the looper is run until sdCards is set before
        // the list is read.
        ShareExporterTest.idleUntil(() -> store.sdCards != null);
        ListView list = store.listView;
        // Only the inserted card is offered, because the primary volume is not removable.
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        list.performItemClick(row, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming starts the copy, which opens a separate copy dialog under its own tag; both
        // the dialog and its result are waited for.
        store.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareExporterTest.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG") != null);
        CopyDialogFragment copy = (CopyDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG");
        ShareExporterTest.idleUntil(() -> copy.copyResult != null);
        assertEquals(TaskResult2.SUCCESS, copy.copyResult.result);
        // Dismissing the copy dialog with its positive button completes the move and applies the
        // preference.
        copy.getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPreferenceManager.isSdCardStoreEnabled(context));
        assertPhotosUnder(context, card);
        // The settings screen restarts itself with the card in use.
        assertTrue(activity.isFinishing());

        // The first settings activity is finishing, so a fresh one is opened for the reverse move.
        SettingsActivity again = GoogleDriveActionDialogTest.openSettings();
        CancelStoreSdCardDialog cancel = (CancelStoreSdCardDialog) GoogleDriveActionDialogTest.clickPreference(again, R.string.sd_card_cancel_store_key, "SD_CARD_CANCEL_DIALOG_TAG");
        shadowOf(Looper.getMainLooper()).idle();
        ListView cards = cancel.listView;
        assertEquals(1, cards.getAdapter().getCount());
        cards.performItemClick(cards.getAdapter().getView(0, null, cards), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        cancel.confirmButton.performClick();
        ShareExporterTest.idleUntil(() -> again.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG") != null);
        CopyDialogFragment back = (CopyDialogFragment) again.getSupportFragmentManager().findFragmentByTag("SD_CARD_COPY_DIALOG_TAG");
        ShareExporterTest.idleUntil(() -> back.copyResult != null);
        assertEquals(TaskResult2.SUCCESS, back.copyResult.result);
        back.getDialog().findViewById(R.id.btnPositive).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(AppPreferenceManager.isSdCardStoreEnabled(context));
        // After moving back, every photo must resolve under the app's regular storage folder.
        assertPhotosUnder(context, app.storage2.StorageUtils.getStorageDir(context));
    }

    @Test
    public void cardThatHoldsPhotosAsksFirstInPlaceOfTheList() throws Exception {
        ShareExporterTest.storeTopics(context);
        File card = insertCard(context);
        // A Releam_Storage folder holding a file makes the card look as if it already has photos
        // from before.
        File earlier = new File(card, "Releam_Storage");
        earlier.mkdirs();
        java.nio.file.Files.write(new File(earlier, "old.jpg").toPath(), new byte[16]);
        SettingsActivity activity = GoogleDriveActionDialogTest.openSettings();

        StoreSdCardDialog store = (StoreSdCardDialog) GoogleDriveActionDialogTest.clickPreference(activity, R.string.sd_card_store_key, "SD_CARD_STORE_DIALOG_TAG");
        ShareExporterTest.idleUntil(() -> store.sdCards != null);
        ListView list = store.listView;
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        store.confirmButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        android.app.Dialog dialog = store.getDialog();
        // the card's folder outlives the test, and the other test wants it empty
        new File(earlier, "old.jpg").delete();
        // Instead of copying straight away, the dialog now asks: its positive button reads the
        // continue text and the card list view is gone.
        assertEquals(context.getString(R.string.storing_dialog_continue), ((android.widget.Button) dialog.findViewById(R.id.btnPositive)).getText().toString());
        assertEquals(null, dialog.findViewById(R.id.selecting_dialog_sd_cards_listview));
    }
}
