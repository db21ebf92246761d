/*
 * Runs the practice screen end to end, from the point where a user reaches it through a topic's
 * word list. setUp stores English and German as the languages and inserts an empty German topic;
 * each test adds its own words through WordDao and then opens the topic. The test clicks the
 * practice button or the interval pill and builds PracticingActivity from the intent that click
 * recorded. It then confirms a kind in the settings dialog and answers cards with the answer or
 * swipe helpers until the card frame hides. Results are checked on the result panel and on the
 * rows that stored reads back, and idle must follow every click so that posted and delayed work
 * has run before anything is asserted.
 */
package com.calvoza.releam.ui.words.practicing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.net.Uri;
import android.graphics.Paint;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowTextToSpeech;

import com.calvoza.releam.R;
import com.google.android.material.slider.Slider;
import com.calvoza.releam.ui.words.learn.WordActivity;

import app.animation.IntervalPracticeDialog;
import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice.PracticeScheduler;
import app.practice.card.PracticeCardView;
import app.practice2.CardState;
import app.practice2.Photo;
import app.storage.ImageCacheUtils;
import app.text.SpeechManager;
import app.practice2.Topic;
import app.practice2.Word;
import app.ui.dialog.ThemedDialog;
import app.wordedit.AddEditWordsDialogFragment;
import app.wordedit.AddEditWordsDialogFragmentTest;
import common.AppUtils;

/**
 * The practice screen as the user reaches it from a topic's word list: free practice from the
 * practice button, interval practice from the pill above the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class PracticingActivityTest {

    /**
     * Inserted afresh in setUp, and its database id links every added word to it through
     * sectionId.
     */
    private Topic topic;

    @Before
    public void setUp() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        topic = new Topic();
        topic.text = "Animals";
        topic.language = AppUtils.findLanguage("de");
        // The id returned by the insert is kept so that addWord, stored and the intent extras all
        // refer to this row.
        topic.id = WordDao.insertSection(topic);
    }

    /**
     * Priority is what the interval tests read as the word's bucket, with remembered words moving
     * up from 0 to 1. lastPracticed is a time in milliseconds, and a time 15 days old makes a word
     * due.
     */
    private Word addWord(String text, String translation, boolean learned, int priority, long lastPracticed) {
        Word word = new Word();
        word.text = text;
        word.translation = translation;
        word.sectionId = topic.id;
        word.learned = learned;
        word.priority = priority;
        word.lastPracticed = lastPracticed;
        // The id is written back so that a later WordDao.updateWord, as in the association test,
        // changes this row.
        word.id = WordDao.insertWord(word);
        return word;
    }

    /** The word as the database holds it now. */
    private Word stored(String text) {
        // Reads the rows anew on every call, so the assertions see what the practice wrote and not
        // the Word objects the test built earlier.
        for (Object word : WordDao.getWordsBySection(topic.id)) {
            if (((Word) word).text.equals(text)) {
                return (Word) word;
            }
        }
        // A missing word fails the test with the text it looked for.
        throw new AssertionError(text);
    }

    private static void idle() {
        // Advances the main looper's clock by two seconds and runs everything due in that window,
        // including delayed work posted by clicks and swipes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private ActivityController<WordActivity> openTopic() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        // setup() takes the activity through create, start, resume and visible, so its views are
        // laid out before any clicks.
        ActivityController<WordActivity> controller = Robolectric.buildActivity(WordActivity.class, intent).setup();
        idle();
        return controller;
    }

    /** Clicks the view and follows the practice screen it starts. */
    private static ActivityController<PracticingActivity> start(FragmentActivity from, int viewId) {
        from.findViewById(viewId).performClick();
        idle();
        // Every call takes the next intent the activity recorded, so each click must record
        // exactly one start, and the assertion catches any other screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PracticingActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<PracticingActivity> controller = Robolectric.buildActivity(PracticingActivity.class, intent).setup();
        idle();
        return controller;
    }

    private static ThemedDialog dialog(FragmentActivity activity, String tag) {
        DialogFragment fragment = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        // The cast gives access to actionButton, the dialog's confirming button.
        return (ThemedDialog) fragment.getDialog();
    }

    private static PracticeCardView card(PracticingActivity activity) {
        return activity.getBinding().practicingFrame.getCurrentCardView();
    }

    /** Drags the current card by (dx, dy) and lets it go, as a finger does. */
    private static void swipe(PracticingActivity activity, float dx, float dy) {
        // Uses the same drag as the word list tests, aimed at the frame that holds the cards.
        com.calvoza.releam.ui.words.learn.WordActivityTest.drag(activity.getBinding().practicingFrame, dx, dy);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void freePracticeBySpellingShowsResultAndMarksWords() {
        addWord("Hund", "dog", false, 0, 0L);
        addWord("Katze", "cat", false, 0, 0L);
        addWord("Maus", "mouse", false, 0, 0L);
        // Pferd starts out learned at priority 5, so the test can show that a failed answer takes
        // both of these away.
        addWord("Pferd", "horse", true, 5, 0L);
        WordActivity words = openTopic().get();
        // the All tab, so the learned Pferd is practised too
        ((androidx.viewpager.widget.ViewPager) words.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        PracticingActivity activity = start(words, R.id.practice).get();

        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        // Chooses spelling, and the action button then starts the practice with that kind.
        settings.findViewById(R.id.spellingItem).performClick();
        settings.actionButton.performClick();
        idle();
        assertEquals("Spelling", activity.getBinding().toolbar.getTitle().toString());
        // The chosen kind is stored in preferences as its key string;
        // limitedPracticeTakesTheChosenNumberOfCardsAndIsRemembered depends on this being kept.
        assertEquals(activity.getString(R.string.training_kind_spelling_key), AppPreferenceManager.getTrainingKind(activity));

        // The width is read once, and each swipe drags half of it in one direction.
        int width = activity.getBinding().practicingFrame.getWidth();
        boolean mausSkipped = false;
        List<String> shown = new ArrayList<>();
        // The frame stays visible until no card is left, and then the result panel takes its
        // place.
        while (activity.getBinding().practicingFrame.getVisibility() == View.VISIBLE) {
            PracticeCardView card = card(activity);
            String word = card.getCardModel().word.text;
            shown.add(word);
            EditText answer = card.findViewById(R.id.edt_trainingWord);
            assertEquals(card.getCardModel().word.translation, text(card, R.id.second_word));
            // Hund is typed correctly and Katze wrongly then swiped left. Maus is first swiped up
            // and comes back later, when it is swiped right, and Pferd is swiped left. That shows
            // five cards for four words, with Maus shown last.
            if (word.equals("Hund")) {
                // case-insensitive, the card flies away as soon as the word is complete
                answer.setText("hu");
                // A correct prefix such as "hu" leaves the strike-through flag off.
                assertEquals(0, answer.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
                answer.setText("hund");
                idle();
                // The typed word completes the answer alone, with no swipe needed.
                assertTrue(card(activity) != card);
            } else if (word.equals("Katze")) {
                answer.setText("Kx");
                // A wrong prefix sets the strike-through flag and starts an animation on the
                // field.
                assertTrue((answer.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
                assertNotNull(answer.getAnimation());
                swipe(activity, -width / 2f, 0);
            } else if (word.equals("Maus") && !mausSkipped) {
                mausSkipped = true;
                // An upward swipe skips the card and queues it again, so it is not counted as an
                // answer.
                swipe(activity, 0, -width / 2f);
            } else if (word.equals("Maus")) {
                swipe(activity, width / 2f, 0);
            } else {
                swipe(activity, -width / 2f, 0);
            }
        }
        // Five cards were shown for the four words because of the skipped Maus.
        assertEquals(5, shown.size());
        assertEquals("Maus", shown.get(4));

        assertEquals(View.VISIBLE, activity.getBinding().resultStatisticScroll.getVisibility());
        View result = activity.getBinding().resultStatistic;
        // 4 cards were practised, 2 remembered (Hund, Maus) and 2 not (Katze, Pferd), so the
        // progress reads 2 of 4, which is 50%.
        assertEquals("4", text(result, R.id.tvCardsCount));
        assertEquals("2", text(result, R.id.tvLearnedCount));
        assertEquals("2", text(result, R.id.tvNotLearnedCount));
        assertEquals("50%", text(result, R.id.tvTopicProgress));
        // a head row with the kinds, then one row per word
        assertEquals(5, ((RecyclerView) result.findViewById(R.id.rvResults)).getAdapter().getItemCount());
        View word = ((RecyclerView) result.findViewById(R.id.rvResults)).getChildAt(1).findViewById(R.id.tvFirstWord);
        // A width above zero shows the row has really been laid out and not only bound.
        assertTrue(word.getWidth() > 0 && ((android.widget.TextView) word).getText().length() > 0);
        assertTrue(stored("Hund").learned);
        // A remembered word is given priority INTERVALS.size() and marked learned; a failed one
        // goes back to 0 and is no longer learned, even Pferd, which began as learned at 5.
        assertEquals(PracticeScheduler.INTERVALS.size(), stored("Hund").priority);
        assertTrue(stored("Maus").learned);
        assertFalse(stored("Katze").learned);
        assertEquals(0, stored("Katze").priority);
        assertFalse(stored("Pferd").learned);
        assertEquals(0, stored("Pferd").priority);

        activity.getBinding().btnFinishPractice.performClick();
        assertTrue(activity.isFinishing());
        // The result intent lists the words the practice changed, and all four of them did change.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(4, ((List<?>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("com.calvoza.releam.ui.words.training.EXTRA_CHANGED_WORDS")).size());
    }

    /** Answers the current card of a mixed-kind practice: remembered or not. */
    private static void answer(PracticingActivity activity, boolean remembered) {
        // The card's training-type key picks the way it is answered, and the last assertion checks
        // that the card on screen changed, naming the kind if it did not.
        PracticeCardView card = card(activity);
        String kind = card.getTrainingType();
        int width = activity.getBinding().practicingFrame.getWidth();
        if (kind.equals(activity.getString(R.string.training_kind_spelling_key))) {
            if (remembered) {
                ((EditText) card.findViewById(R.id.edt_trainingWord)).setText(card.getCardModel().word.text);
                idle();
            } else {
                // Swiping left gives up on a spelling card without typing.
                swipe(activity, -width / 2f, 0);
            }
        } else if (kind.equals(activity.getString(R.string.training_kind_choosing_key))) {
            ViewGroup options = card.findViewById(R.id.edit_trainingWord_frame);
            for (int i = 0; i < options.getChildCount(); i++) {
                TextView option = (TextView) options.getChildAt(i);
                // Taps the first option whose match with the word equals the wanted outcome. For
                // example, with the word Hund, options Hund, Maus, and remembered false, Hund is
                // skipped because true is not false and Maus is tapped.
                if (option.getText().toString().equals(card.getCardModel().word.text) == remembered) {
                    option.performClick();
                    break;
                }
            }
            idle();
        } else {
            // the card is turned over to see the word, then swiped
            card.getCardContent().performClick();
            swipe(activity, remembered ? width / 2f : -width / 2f, 0);
        }
        assertTrue(kind, card(activity) != card);
    }

    /**
     * Four new words at bucket 0 are practised in every interval kind, and Katze fails only its
     * choosing card.
     */
    @Test
    public void intervalPracticeMovesRememberedWordsUpABucket() {
        addWord("Hund", "dog", false, 0, 0L);
        addWord("Katze", "cat", false, 0, 0L);
        addWord("Maus", "mouse", false, 0, 0L);
        addWord("Pferd", "horse", false, 0, 0L);
        ActivityController<WordActivity> topicScreen = openTopic();
        WordActivity words = topicScreen.get();
        // The pill shows this text when the topic has due words and no interval practice has
        // begun.
        assertEquals("Start interval practice", text(words.getWindow().getDecorView(), R.id.tvIntervalPractice));
        PracticingActivity activity = start(words, R.id.tvIntervalPractice).get();

        ThemedDialog settings = dialog(activity, "IntervalPracticeDialog");
        // "0/4" is the count for the first repetition, with four due words and none done.
        assertEquals("0/4", text(settings.getWindow().getDecorView(), R.id.repetition1Cards));
        settings.actionButton.performClick();
        idle();
        assertEquals("Interval practice", activity.getBinding().toolbar.getTitle().toString());
        // spelling, choosing and memorizing decks, one card per word each
        assertEquals(12, activity.getCardQueue().size());
        while (activity.getBinding().practicingFrame.getVisibility() == View.VISIBLE) {
            boolean katze = card(activity).getCardModel().word.text.equals("Katze");
            boolean choosing = card(activity).getTrainingType().equals(activity.getString(R.string.training_kind_choosing_key));
            answer(activity, !(katze && choosing));
        }
        assertEquals(View.VISIBLE, activity.getBinding().resultStatisticScroll.getVisibility());
        // Hund passed all its cards and moves from bucket 0 to 1 with a practice time set. Katze
        // failed one card and stays at 0, and neither is learned yet.
        assertEquals(1, stored("Hund").priority);
        assertTrue(stored("Hund").lastPracticed > 0);
        assertEquals(0, stored("Katze").priority);
        assertFalse(stored("Hund").learned);

        activity.getBinding().btnFinishPractice.performClick();
        // Runs the word list through stop and restart so that it reads the stored progress again
        // and updates the pill's text.
        topicScreen.pause().stop().restart().start().resume();
        idle();
        assertEquals("Continue interval practice", text(words.getWindow().getDecorView(), R.id.tvIntervalPractice));

        // the next practice holds the word that was left behind
        activity = start(words, R.id.tvIntervalPractice).get();
        dialog(activity, "IntervalPracticeDialog").actionButton.performClick();
        idle();
        // Only the word left behind is practised again, and it gets two cards.
        assertEquals(2, activity.getCardQueue().size());
        while (activity.getBinding().practicingFrame.getVisibility() == View.VISIBLE) {
            answer(activity, true);
        }
        assertEquals(1, stored("Katze").priority);
        activity.getBinding().btnFinishPractice.performClick();
        topicScreen.pause().stop().restart().start().resume();
        idle();
        // With every word moved up to bucket 1, the pill shows when the next practice falls due
        // instead of offering one.
        assertEquals("Next practice tomorrow", text(words.getWindow().getDecorView(), R.id.tvIntervalPractice));
    }

    /**
     * Adds the card Krug/jug with a gallery photo through the add dialog, then starts a practice
     * from the given view while the photo is still being stored; the photo is stored once the
     * practice runs, and its file name is returned.
     */
    private String practiseRightAfterAddingACardWithAPhoto(int practiceView, String dialogTag, int kindItem) throws Exception {
        // Registers the gallery provider of the add-dialog tests under the "gallery.test"
        // authority, and the URI below resolves to a PNG from the test resources.
        Robolectric.setupContentProvider(AddEditWordsDialogFragmentTest.GalleryProvider.class, "gallery.test");
        Uri picture = Uri.parse("content://gallery.test/jug");
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(picture,
                () -> getClass().getResourceAsStream("/stubs/server/images/cat1.png"));
        ActivityController<WordActivity> topicScreen = openTopic();
        WordActivity words = topicScreen.get();
        words.findViewById(R.id.addCard).performClick();
        idle();
        AddEditWordsDialogFragment add = (AddEditWordsDialogFragment) words.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
        add.addOrEditWordView.mFirstWordEditText.setText("Krug");
        add.addOrEditWordView.mSecondWordEditText.setText("jug");
        add.addOrEditWordView.findViewById(R.id.imbtn_image).performClick();
        Intent pick = shadowOf(words).getNextStartedActivity();
        // The word list is stopped before the picker's result arrives and started again
        // afterwards, the same order as when a user leaves for the gallery and comes back.
        topicScreen.pause().stop();
        shadowOf(words).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(picture));
        topicScreen.start().resume();
        // Waits until the photo is shown in the dialog, which means the picked image has loaded.
        AddEditWordsDialogFragmentTest.idleUntil(() -> add.addOrEditWordView.mPhotoView.getVisibility() == View.VISIBLE);

        // the image task that stores the photo runs only once the practice has started
        List<Runnable> storing = new ArrayList<>();
        // Holds back every AsyncTask run from now on in a list instead of running it, so the photo
        // is not yet stored when the card is saved and the practice begins.
        ShadowPausedAsyncTask.overrideExecutor(storing::add);
        ((ThemedDialog) add.getDialog()).actionButton.performClick();
        idle();
        // null puts the usual executor back, so the practice's own tasks run as normal.
        ShadowPausedAsyncTask.overrideExecutor(null);
        PracticingActivity activity = start(words, practiceView).get();
        ThemedDialog settings = dialog(activity, dialogTag);
        if (kindItem != 0) {
            settings.findViewById(kindItem).performClick();
        }
        settings.actionButton.performClick();
        idle();
        // The held-back storing tasks run only now, while the practice is running and already
        // holds the word.
        storing.forEach(Runnable::run);
        idle();
        // The file name that the storing task wrote, which callers compare after the practice has
        // saved the word again.
        String fileName = stored("Krug").photo.fileName;
        assertNotNull(fileName);
        while (activity.getBinding().practicingFrame.getVisibility() == View.VISIBLE) {
            answer(activity, true);
        }
        return fileName;
    }

    @Test
    public void intervalPracticeStartedRightAfterAddingACardKeepsItsPhoto() throws Exception {
        String fileName = practiseRightAfterAddingACardWithAPhoto(R.id.tvIntervalPractice, "IntervalPracticeDialog", 0);
        // The card that was added moves from bucket 0 to 1, and its photo is not lost when the
        // practice saves it.
        assertEquals(1, stored("Krug").priority);
        assertEquals(fileName, stored("Krug").photo.fileName);
    }

    @Test
    public void freePracticeStartedRightAfterAddingACardKeepsItsPhoto() throws Exception {
        String fileName = practiseRightAfterAddingACardWithAPhoto(R.id.practice, "PracticeDescriptionDialog", R.id.rememberWordItem);
        // A remembered memorizing card marks the word learned, and the practice saving it keeps
        // the photo stored in between.
        assertTrue(stored("Krug").learned);
        assertEquals(fileName, stored("Krug").photo.fileName);
    }

    /** Opens a free practice of the topic and starts the kind picked in the dialog. */
    private ActivityController<PracticingActivity> practise(int kindItem) {
        // Opens the topic, starts a free practice and confirms the given kind, leaving the first
        // card on screen.
        ActivityController<PracticingActivity> controller = start(openTopic().get(), R.id.practice);
        ThemedDialog settings = dialog(controller.get(), "PracticeDescriptionDialog");
        settings.findViewById(kindItem).performClick();
        settings.actionButton.performClick();
        idle();
        return controller;
    }

    private void addFourWords() {
        addWord("Hund", "dog", false, 0, 0L);
        addWord("Katze", "cat", false, 0, 0L);
        addWord("Maus", "mouse", false, 0, 0L);
        addWord("Pferd", "horse", false, 0, 0L);
    }

    @Test
    public void choosingKindTakesTheTappedOption() {
        addFourWords();
        PracticingActivity activity = practise(R.id.choosingItem).get();
        assertEquals("Choose the correct answer", activity.getBinding().toolbar.getTitle().toString());

        PracticeCardView card = card(activity);
        ViewGroup options = card.findViewById(R.id.edit_trainingWord_frame);
        // The four options are taken from the topic's four words, and the right answer is always
        // among them.
        assertEquals(4, options.getChildCount());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            texts.add(((TextView) options.getChildAt(i)).getText().toString());
        }
        assertTrue(texts.contains(card.getCardModel().word.text));
        // The card queue keeps the current card first and adds answered cards at its end in the
        // order answered. After a wrong answer and then a right one, index 2 holds the wrong
        // answer and the last index holds the right one.
        answer(activity, false);
        answer(activity, true);
        assertEquals(CardState.FINISHED, activity.getCardQueue().getLast().status);
        assertTrue(activity.getCardQueue().getLast().remembered);
        assertFalse(activity.getCardQueue().get(2).remembered);
    }

    @Test
    public void memorizingKindShowsTheWordWhenTurned() {
        addFourWords();
        PracticingActivity activity = practise(R.id.rememberWordItem).get();
        assertEquals("Remember the word", activity.getBinding().toolbar.getTitle().toString());

        PracticeCardView card = card(activity);
        View hint = card.findViewById(R.id.hint_cardView);
        // The word stays hidden until the card is turned.
        assertEquals(View.GONE, hint.getVisibility());
        card.getCardContent().performClick();
        idle();
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals(card.getCardModel().word.text, text(hint, R.id.tv_hint_firstWord_training));
        answer(activity, true);
        assertTrue(activity.getCardQueue().getLast().remembered);
    }

    @Test
    public void listeningKindSpeaksTheWordThenChecksTyping() throws Exception {
        // the device's speech engine comes up and speaks German
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        // The engine is marked ready by hand, in the same way as in the pager tests, before the
        // practice starts so that the listening card can speak.
        shadowOf(SpeechManager.getInstance().tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // The media volume is raised above zero, because a silent device could keep the word from
        // being spoken.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        addFourWords();
        PracticingActivity activity = practise(R.id.listeningItem).get();
        assertEquals("Listening", activity.getBinding().toolbar.getTitle().toString());

        PracticeCardView card = card(activity);
        String word = card.getCardModel().word.text;
        // The idle icon is what the user taps to hear the word.
        card.delegate.idleIcon.performClick();
        // the speech task runs in the background
        ShadowTextToSpeech speech = shadowOf(SpeechManager.getInstance().tts);
        // Polls up to 50 times with 100 ms between polls, about five seconds, idling the main
        // looper each time.
        for (int i = 0; i < 50 && speech.getLastSpokenText() == null; i++) {
            Thread.sleep(100);
            idle();
        }
        assertEquals(word, speech.getLastSpokenText());
        EditText answer = card.findViewById(R.id.edt_trainingWord);
        // The first letter followed by "q" is a wrong prefix, so the strike-through flag goes on.
        answer.setText(word.substring(0, 1) + "q");
        assertTrue((answer.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        // The answer is matched regardless of case, so the word in upper case completes the card.
        answer.setText(word.toUpperCase());
        idle();
        assertTrue(card(activity) != card);
        assertTrue(activity.getCardQueue().getLast().remembered);
    }

    @Test
    public void associationKindShowsTheWordsWithPhotos() throws Exception {
        addFourWords();
        Word withPhoto = addWord("Vogel", "bird", false, 0, 0L);
        // Vogel is the only word given a photo, and updateWord stores it using the id from
        // addWord.
        withPhoto.photo = new Photo("vogel.png");
        WordDao.updateWord(withPhoto);
        File image = ImageCacheUtils.getImageFile(RuntimeEnvironment.getApplication(), "vogel.png");
        image.getParentFile().mkdirs();
        // A 4×4 PNG is written to the path ImageCacheUtils gives for the file name, so the card
        // can load a real image.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PracticingActivity activity = practise(R.id.associationItem).get();
        assertEquals("Remember by the picture", activity.getBinding().toolbar.getTitle().toString());

        // The association kind takes only words that have photos, so the four plain words are left
        // out and one card remains.
        assertEquals(1, activity.getCardQueue().size());
        PracticeCardView card = card(activity);
        assertEquals("Vogel", card.getCardModel().word.text);
        assertEquals(View.VISIBLE, card.delegate.getTrainingPhotoView().getVisibility());
        card.getCardContent().performClick();
        idle();
        assertEquals("Vogel", text(card.delegate.hintViewGroup, R.id.tv_hint_firstWord_training));
    }

    @Test
    public void firstLanguageModeAsksForTheTranslation() {
        addFourWords();
        PracticingActivity activity = start(openTopic().get(), R.id.practice).get();
        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        assertEquals("Answer in", text(settings.getWindow().getDecorView(), R.id.chooseLanguageTitle));
        assertEquals("English", text(settings.getWindow().getDecorView(), R.id.tvFirstLanguage));
        settings.findViewById(R.id.spellingItem).performClick();
        // The language row switches the practice to answering in the first language, and this is
        // stored in preferences.
        settings.findViewById(R.id.llFirstLanguage).performClick();
        settings.actionButton.performClick();
        idle();
        assertTrue(AppPreferenceManager.getPreferences()
                .getBoolean("com.releam.AppPreferenceManager.USE_FIRST_LANGUAGE_IN_PRACTICE", false));

        PracticeCardView card = card(activity);
        Word word = card.getCardModel().word;
        // In this mode the card shows the German word where the translation usually goes, and
        // typing the English translation completes it.
        assertEquals(word.text, text(card, R.id.second_word));
        ((EditText) card.findViewById(R.id.edt_trainingWord)).setText(word.translation);
        idle();
        assertTrue(card(activity) != card);
        assertTrue(activity.getCardQueue().getLast().remembered);
    }

    @Test
    public void limitedPracticeTakesTheChosenNumberOfCardsAndIsRemembered() {
        for (int i = 0; i < 7; i++) {
            addWord("Wort" + i, "word" + i, false, 0, 0L);
        }
        ActivityController<WordActivity> topicScreen = openTopic();
        PracticingActivity activity = start(topicScreen.get(), R.id.practice).get();
        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        settings.findViewById(R.id.rememberWordItem).performClick();
        // Tapping the limit label opens the slider for choosing how many cards the practice takes.
        settings.findViewById(R.id.tvLimitCards).performClick();
        ((Slider) settings.findViewById(R.id.slider)).setValue(6);
        // The label follows the slider value straight away, before the practice starts.
        assertEquals("6 cards", text(settings.getWindow().getDecorView(), R.id.tvLimitCards));
        settings.actionButton.performClick();
        idle();
        // Six of the seven words are practised.
        assertEquals(6, activity.getCardQueue().size());

        // the next practice starts with the same kind and limit
        activity.finish();
        // A new practice starts at once with the stored kind and limit, while the dialog still
        // shows the chosen kind marked.
        activity = start(topicScreen.get(), R.id.practice).get();
        assertEquals("Remember the word", activity.getBinding().toolbar.getTitle().toString());
        assertEquals(6, activity.getCardQueue().size());
        View marks = dialog(activity, "PracticeDescriptionDialog").getWindow().getDecorView();
        assertEquals(View.VISIBLE, marks.findViewById(R.id.rememberWordMark).getVisibility());
    }

    @Test
    public void cardLimitSliderOffersTheNumbersThePracticeTakes() {
        for (int i = 0; i < 6; i++) {
            addWord("Wort" + i, "word" + i, false, 0, 0L);
        }
        PracticingActivity activity = start(openTopic().get(), R.id.practice).get();
        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        settings.findViewById(R.id.spellingItem).performClick();
        settings.findViewById(R.id.tvLimitCards).performClick();
        Slider slider = settings.findViewById(R.id.slider);
        // Dragging to the left by half the slider's width reaches its lower end. The label and the
        // slider's minimum both read 5, and five cards are then taken.
        com.calvoza.releam.ui.words.learn.WordActivityTest.drag(slider, -slider.getWidth() / 2f, 0);
        View root = settings.getWindow().getDecorView();
        assertEquals("5 cards", text(root, R.id.tvLimitCards));
        assertEquals("5", text(root, R.id.tvMinCardsNumber));
        settings.actionButton.performClick();
        idle();
        assertEquals(5, activity.getCardQueue().size());
    }

    @Test
    public void menuShufflesTheCardsAndChangesTheKind() {
        for (int i = 0; i < 10; i++) {
            addWord("Wort" + i, "word" + i, false, 0, 0L);
        }
        PracticingActivity activity = practise(R.id.spellingItem).get();
        // The old order is copied so it can be compared with the order after the shuffle.
        List<Object> before = new ArrayList<>(activity.getCardQueue());
        assertTrue(shadowOf(activity).clickMenuItem(R.id.training_shuffle));
        idle();
        // Ten cards can come in 3,628,800 orders, so the shuffled order is checked to differ from
        // the old one. The set comparison below then checks that no card was added or lost.
        assertFalse(before.equals(new ArrayList<>(activity.getCardQueue())));
        assertEquals(new java.util.HashSet<>(before), new java.util.HashSet<>(activity.getCardQueue()));
        // After the shuffle, the card on screen is the one now at the head of the queue.
        assertEquals(activity.getCardQueue().getFirst().word, card(activity).getCardModel().word);

        assertTrue(shadowOf(activity).clickMenuItem(R.id.training_submenu_kind));
        idle();
        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        settings.findViewById(R.id.rememberWordItem).performClick();
        settings.actionButton.performClick();
        idle();
        assertEquals("Remember the word", activity.getBinding().toolbar.getTitle().toString());
        // Changing the kind replaces the card on screen with one of the new kind, whose type key
        // is the studied-word key.
        assertEquals(activity.getString(R.string.training_kind_studied_word_key), card(activity).getTrainingType());
    }

    @Test
    public void emptyTopicOffersNoPractice() {
        WordActivity words = openTopic().get();
        // With no words, neither way of starting a practice is shown.
        assertFalse(words.findViewById(R.id.practice).isShown());
        assertFalse(words.findViewById(R.id.tvIntervalPractice).isShown());
    }

    @Test
    public void intervalBreakdownOfAnEmptyTopicShowsNoCards() {
        WordActivity host = openTopic().get();
        // Shown directly with the topic's id and language, because the word list offers no way
        // into it for an empty topic.
        IntervalPracticeDialog.show(true, topic.id, 1, topic.language, host.getSupportFragmentManager());
        idle();
        View breakdown = dialog(host, "IntervalPracticeDialog").getWindow().getDecorView();
        assertEquals("0/0", text(breakdown, R.id.repetition1Cards));
        // With zero words, both the count and the percentage come out as zero.
        assertEquals("0%", text(breakdown, R.id.repetition5Progress));
    }

    @Test
    public void wordsRememberedInTheLastBucketAreLearned() {
        // Fifteen days since the last practice at bucket 4 makes Hund and Katze due. Maus is
        // already learned at bucket 5.
        long fifteenDaysAgo = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15);
        addWord("Hund", "dog", false, 4, fifteenDaysAgo);
        addWord("Katze", "cat", false, 4, fifteenDaysAgo);
        addWord("Maus", "mouse", true, 5, fifteenDaysAgo);
        ActivityController<WordActivity> topicScreen = openTopic();
        PracticingActivity activity = start(topicScreen.get(), R.id.tvIntervalPractice).get();
        View breakdown = dialog(activity, "IntervalPracticeDialog").getWindow().getDecorView();
        assertEquals("3/3", text(breakdown, R.id.repetition4Cards));
        // One of the three words, Maus, is in the last bucket, and 1/3 is shown as 33%.
        assertEquals("33%", text(breakdown, R.id.repetition5Progress));
        dialog(activity, "IntervalPracticeDialog").actionButton.performClick();
        idle();
        // spelling and memorizing: too few words to choose from
        assertEquals(4, activity.getCardQueue().size());
        while (activity.getBinding().practicingFrame.getVisibility() == View.VISIBLE) {
            answer(activity, true);
        }
        assertTrue(stored("Hund").learned);
        // Being remembered in the last bucket gives a word priority INTERVALS.size() and marks it
        // learned.
        assertEquals(PracticeScheduler.INTERVALS.size(), stored("Katze").priority);
        activity.getBinding().btnFinishPractice.performClick();
        topicScreen.pause().stop().restart().start().resume();
        idle();
        // Once all three words are learned, the pill has nothing left to offer.
        assertEquals("No cards to practise", text(topicScreen.get().getWindow().getDecorView(), R.id.tvIntervalPractice));
    }

    @Test
    public void storedKindTheTopicCannotServeShowsNoCards() {
        addFourWords();
        // The association kind is stored ahead of time, while none of the topic's words has a
        // photo to serve it.
        AppPreferenceManager.getPreferences().edit()
                .putString("com.releam.AppPreferenceManager.KIND_OF_TRAINING_KEY", RuntimeEnvironment.getApplication().getString(R.string.training_kind_association_key))
                .commit();
        PracticingActivity activity = start(openTopic().get(), R.id.practice).get();
        assertEquals(View.GONE, activity.getBinding().practicingFrame.getVisibility());
        assertEquals(View.GONE, activity.getBinding().resultStatisticScroll.getVisibility());
        ThemedDialog settings = dialog(activity, "PracticeDescriptionDialog");
        assertFalse(settings.findViewById(R.id.associationItem).isEnabled());
        assertFalse(settings.actionButton.isEnabled());
        // Cancelling the settings dialog when no kind can run closes the practice screen.
        settings.cancel();
        idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void practiceSurvivesRecreation() {
        addFourWords();
        ActivityController<PracticingActivity> controller = practise(R.id.spellingItem);
        PracticingActivity activity = controller.get();
        answer(activity, true);
        String word = card(activity).getCardModel().word.text;
        ((EditText) card(activity).findViewById(R.id.edt_trainingWord)).setText(word.substring(0, 2));
        // recreate() destroys the activity and builds it again from its saved state.
        controller.recreate();
        idle();
        activity = controller.get();
        // The restored queue still has all four cards, with the answered card at the end and the
        // same word on screen holding the typed prefix.
        assertEquals(4, activity.getCardQueue().size());
        assertEquals(CardState.FINISHED, activity.getCardQueue().getLast().status);
        assertEquals(word, card(activity).getCardModel().word.text);
        assertEquals(word.substring(0, 2), text(card(activity), R.id.edt_trainingWord));
    }
}
