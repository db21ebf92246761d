/*
 * Drives the add/edit card dialog through the word list screen under Robolectric. setUp starts the
 * replacement servers, stores English and Spanish as the two languages and inserts one topic.
 * openWordList then opens WordActivity for that topic, and openAddDialog clicks its add button and
 * fetches the dialog by fragment tag. Tests type into the dialog's fields and click its buttons.
 * They then either idle the main looper once or poll with idleUntil when the answer comes from a
 * server or a background thread, and check the result in the dialog's views or through WordDao.
 */
package app.wordedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.learn.WordActivity;
import common.AppUtils;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add/edit card dialog as the word list opens it: cards are added (an empty word is refused,
 * "+N" keeps the dialog open) and edited, the word is translated, a gallery photo is kept with
 * the card (also when another tab edits it), and the word's frequency is drawn, all against the replacement servers.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEditWordsDialogFragmentTest {
    /**
     * Must equal the tag under which the word list shows the dialog; otherwise findFragmentByTag
     * returns null and the tests fail on the first dialog field they touch.
     */
    private static final String TAG = "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG";
    private Topic topic;
    /**
     * Kept in a field so a test can pause, stop, start and resume the same activity, as the
     * gallery test does around receiving the picked picture.
     */
    private org.robolectric.android.controller.ActivityController<WordActivity> controller;

    @Before
    public void setUp() {
        stubs.server.ReplacementServers.start();
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("es"));
        topic = new Topic();
        topic.text = "Home";
        topic.language = AppUtils.findLanguage("es");
        // The id from insertSection is written back into the topic, so the intent extra and every
        // getWordsBySection query refer to the stored row.
        topic.id = WordDao.insertSection(topic);
    }

    private FragmentActivity openWordList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        controller = Robolectric.buildActivity(WordActivity.class, intent).setup();
        // Runs the work that setup posted to the main thread before the activity is handed to the
        // test.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private AddEditWordsDialogFragment openAddDialog() {
        FragmentActivity activity = openWordList();
        activity.findViewById(R.id.addCard).performClick();
        // The click only posts the fragment transaction; idling commits it, so findFragmentByTag
        // can then see the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        return (AddEditWordsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
    }

    /** Runs the main looper until done holds, while the replacement servers answer beside it. */
    public static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Bounded at 100 rounds, each a real 50 ms sleep plus 100 ms of looper clock, so it waits
        // at most about 5 seconds of wall time. It returns quietly when done never holds, which
        // leaves the next assertion to fail; passing () -> false therefore always waits all
        // rounds, giving background saves time to finish.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            // The real sleep lets server and background threads progress, since idleFor only
            // advances the paused looper's clock.
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
    }

    @Test
    public void translatesTheWord() throws Exception {
        AddEditWordsDialogFragment dialog = openAddDialog();
        dialog.addOrEditWordView.mFirstWordEditText.setText("perro");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.addOrEditWordView.btnTranslate.performClick();
        // The translation arrives from the replacement server on another thread, so one idle is
        // not enough; this waits until the second field is filled.
        idleUntil(() -> dialog.addOrEditWordView.mSecondWordEditText.getText().length() > 0);
        assertEquals("dog", dialog.addOrEditWordView.mSecondWordEditText.getText().toString());
    }

    @Test
    public void drawsWordFrequency() throws Exception {
        AddEditWordsDialogFragment dialog = openAddDialog();
        dialog.addOrEditWordView.mFirstWordEditText.setText("casa");
        dialog.addOrEditWordView.mSecondWordEditText.setText("house");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.addOrEditWordView.findViewById(R.id.btnFrequencies).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The frequency chart is expected as the first child of viewContainer once the button's
        // click has been idled.
        NgramChartView chart = (NgramChartView) dialog.viewContainer.getChildAt(0);
        idleUntil(() -> chart.chart.getData() != null);
        assertEquals("casa", chart.chart.getData().getDataSets().get(0).getLabel());
        // More than one value means a line across several points, not a single entry.
        assertTrue(chart.chart.getData().getDataSets().get(0).getValues().size() > 1);
    }

    /** The gallery app's side: the type of its pictures' content URIs. */
    public static class GalleryProvider extends android.content.ContentProvider {
        /**
         * onCreate returns true so the provider registers; only getType answers anything, and the
         * other operations return nothing.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(android.net.Uri uri) { return "image/png"; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, android.content.ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, android.content.ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void keepsGalleryPhotoWithCardEditedInAnotherTab() throws Exception {
        // Registered under the authority of the picture URI so the resolver can report its type;
        // registerInputStreamSupplier then serves the PNG bytes from the test resources.
        Robolectric.setupContentProvider(GalleryProvider.class, "gallery.test");
        android.net.Uri picture = android.net.Uri.parse("content://gallery.test/cat");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture,
                () -> getClass().getResourceAsStream("/stubs/server/images/cat1.png"));
        AddEditWordsDialogFragment dialog = openAddDialog();
        FragmentActivity activity = dialog.requireActivity();
        dialog.addOrEditWordView.mFirstWordEditText.setText("gato");
        dialog.addOrEditWordView.mSecondWordEditText.setText("cat");
        shadowOf(Looper.getMainLooper()).idle();
        dialog.addOrEditWordView.findViewById(R.id.imbtn_image).performClick();
        // The image button is expected to start a pick intent and wait for its result rather than
        // load a picture itself.
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The activity is stopped while the picker is in front and started again after the result,
        // as on a device, so the dialog must keep its state across this.
        controller.pause().stop();
        shadowOf(activity).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picture));
        controller.start().resume();
        idleUntil(() -> dialog.addOrEditWordView.mPhotoView.getVisibility() == android.view.View.VISIBLE);
        assertNotNull(dialog.addOrEditWordView.mPhotoView.getDrawable());
        ((app.ui.dialog.ThemedDialog) dialog.getDialog()).actionButton.performClick();
        // Waits the full bound so the save, including copying the picture into the image cache,
        // has finished before the database is read.
        idleUntil(() -> false);
        Word word = (Word) WordDao.getWordsBySection(topic.id).get(0);
        assertTrue(app.storage.ImageCacheUtils.getImageFile(activity, word.photo.fileName).isFile());

        // Edited from the "All" tab, the card keeps its photo.
        WordActivity words = (WordActivity) activity;
        // Rows are looked up through the pager adapter's currentFragment, so the tab is selected
        // and idled before the long click.
        words.mTabLayout.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        com.calvoza.releam.ui.words.learn.WordActivityTest.row(
                ((app.tts.WordListPagerAdapter) words.getBinding().viewPager.getAdapter()).currentFragment.mWordRecyclerView,
                "gato").performLongClick();
        com.calvoza.releam.ui.words.learn.WordActivityTest.clickActionItem(words, R.id.action_edit);
        AddEditWordsDialogFragment edit = (AddEditWordsDialogFragment) words.getSupportFragmentManager().findFragmentByTag(TAG);
        // The photo of an existing card loads after the dialog opens, so this polls until the view
        // is shown.
        idleUntil(() -> edit.addOrEditWordView.mPhotoView.getVisibility() == android.view.View.VISIBLE);
        assertNotNull(edit.addOrEditWordView.mPhotoView.getDrawable());
        edit.addOrEditWordView.mSecondWordEditText.setText("big cat");
        ((app.ui.dialog.ThemedDialog) edit.getDialog()).actionButton.performClick();
        idleUntil(() -> false);
        Word edited = (Word) WordDao.getWordsBySection(topic.id).get(0);
        assertEquals("big cat", edited.translation);
        // The same file name shows the edit kept the card's stored photo rather than dropping it
        // or saving a new one.
        assertEquals(word.photo.fileName, edited.photo.fileName);
    }

    @Test
    public void editsCardFromTheList() throws Exception {
        Word stored = new Word();
        stored.sectionId = topic.id;
        stored.text = "casa";
        stored.translation = "house";
        WordDao.insertWord(stored);
        FragmentActivity activity = openWordList();
        // The list fills asynchronously, so this waits until a card row exists before
        // long-clicking it.
        idleUntil(() -> activity.findViewById(R.id.card) != null);
        activity.findViewById(R.id.card).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The long click enters selection mode, whose edit action opens the dialog filled from the
        // stored word.
        activity.findViewById(R.id.action_edit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddEditWordsDialogFragment dialog = (AddEditWordsDialogFragment) activity.getSupportFragmentManager().findFragmentByTag(TAG);
        assertEquals("casa", dialog.addOrEditWordView.mFirstWordEditText.getText().toString());
        assertEquals("house", dialog.addOrEditWordView.mSecondWordEditText.getText().toString());
        dialog.addOrEditWordView.mSecondWordEditText.setText("home");
        ((app.ui.dialog.ThemedDialog) dialog.getDialog()).actionButton.performClick();
        idleUntil(() -> false);
        assertEquals("home", ((Word) WordDao.getWordsBySection(topic.id).get(0)).translation);
    }

    @Test
    public void addsCardsRefusingAnEmptyWord() throws Exception {
        AddEditWordsDialogFragment dialog = openAddDialog();
        android.view.View save = ((app.ui.dialog.ThemedDialog) dialog.getDialog()).actionButton;
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The dialog is still added after saving with both fields empty, meaning the empty word
        // was refused without closing.
        assertTrue(dialog.isAdded());
        assertEquals(0, WordDao.getWordsBySection(topic.id).size());

        dialog.addOrEditWordView.mFirstWordEditText.setText("casa");
        dialog.addOrEditWordView.mSecondWordEditText.setText("house");
        ((EditText) dialog.addOrEditWordView.findViewById(R.id.hint_example)).setText("Mi casa es tu casa");
        shadowOf(Looper.getMainLooper()).idle();
        // This button saves and keeps the dialog open, clearing the fields and counting up its
        // label: after one card it reads "+2".
        dialog.oneMoreButton.performClick();
        idleUntil(() -> dialog.addOrEditWordView.mFirstWordEditText.length() == 0);
        assertTrue(dialog.isAdded());
        assertEquals("+2", dialog.oneMoreButton.getText().toString());

        dialog.addOrEditWordView.mFirstWordEditText.setText("perro");
        dialog.addOrEditWordView.mSecondWordEditText.setText("dog");
        save.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Save stores the second card and closes the dialog, so two cards exist in the topic.
        assertFalse(dialog.isAdded());
        List<?> words = WordDao.getWordsBySection(topic.id);
        assertEquals(2, words.size());
        // The order getWordsBySection returns is not relied on; the "casa" card is picked from
        // either position.
        Word first = (Word) (((Word) words.get(0)).text.equals("casa") ? words.get(0) : words.get(1));
        assertEquals("house", first.translation);
        // The text typed into hint_example is expected to be stored as the word's pronunciation.
        assertEquals("Mi casa es tu casa", first.pronunciation);
    }
}

