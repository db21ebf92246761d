/*
 * Drives the word card pager the way a user reaches it, starting from a German topic of four words
 * that also turns on the sound and a ready German speech engine. Every test first runs storeTopic
 * to write the topic, words and language choices to the database and preferences. It then calls
 * openPagerAt, which opens the word list, moves to its All tab, sorts it alphabetically, clicks a
 * row and builds the pager from the intent that click recorded. The helpers page and shown read
 * the fragment of the page now on screen and its visible texts, so tests can swipe, tap, use the
 * menu and then read the new state.
 */
package com.calvoza.releam.ui.words.learn;

import static com.calvoza.releam.ui.words.learn.WordActivityTest.idle;
import static com.calvoza.releam.ui.words.learn.WordActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.tts.WordListFragment;
import app.tts.WordListPagerAdapter;
import app.tts.WordPagerFragment;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;
import common.AppUtils;
import practice.PracticeType;

/** The card pager, opened from a row of the word list as a user does. */
@RunWith(RobolectricTestRunner.class)
public class WordPagerActivityTest {
    /**
     * Written by storeTopic and sent as the section extra, so the list and the pager show this
     * topic's words.
     */
    private Topic topic;

    @Before
    public void storeTopic() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        topic = WordActivityTest.topic("Animals");
        // Once sorted alphabetically, the rows read Hund, Kamel, Katze, Maus; the swipe test
        // depends on Katze following Kamel.
        WordDao.insertWords(topic.id, Arrays.asList(WordActivityTest.word("Hund", "dog", false, 1000),
                WordActivityTest.word("Katze", "cat", true, 2000), WordActivityTest.word("Kamel", "camel", false, 3000),
                WordActivityTest.word("Maus", "mouse", false, 4000)));
        // The device's sound is on; its speech engine speaks German and reports that it is ready.
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        TextToSpeech engine = app.text.SpeechManager.getInstance().tts;
        // The shadow engine keeps the listener it was built with, and this call reports SUCCESS to
        // it by hand so the speech manager treats the engine as ready.
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
    }

    /** Opens the word list on its "All" tab, clicks the row and opens the pager it starts. */
    private WordPagerActivity openPagerAt(String text) {
        // The Topic object itself travels in the intent under the key the word list reads its
        // section from.
        Intent list = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        WordActivity words = Robolectric.buildActivity(WordActivity.class, list).setup().get();
        idle();
        // Item 1 is the All tab, which lists every word of the topic.
        words.getBinding().viewPager.setCurrentItem(1);
        idle();
        // Read after the tab change and idle, so the adapter's current fragment is the All list
        // that holds the rows to click.
        WordListFragment all = ((WordListPagerAdapter) words.getBinding().viewPager.getAdapter()).currentFragment;
        // The alphabetical sort fixes the row order, and the tests take the pager's page order
        // from that same list.
        shadowOf(words).clickMenuItem(R.id.submenu_word_alphabetically);
        idle();
        row(all.mWordRecyclerView, text).performClick();
        // Robolectric only records the intent the row click starts, so the pager is built from
        // that intent by hand, with the clicked word and the list it came from.
        Intent pager = shadowOf(words).getNextStartedActivity();
        WordPagerActivity activity = Robolectric.buildActivity(WordPagerActivity.class, pager).setup().get();
        idle();
        return activity;
    }

    private static WordPagerFragment page(WordPagerActivity activity) {
        // Asks the adapter for the item at the current position so the test reaches the fragment
        // of the visible card.
        return (WordPagerFragment) activity.mPagerAdapter.instantiateItem(activity.mViewPager, activity.mViewPager.getCurrentItem());
    }

    private static String shown(WordPagerActivity activity, int id) {
        TextView view = page(activity).requireView().findViewById(id);
        // A hidden view gives null, so a test can tell a hidden translation apart from an empty
        // one.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : null;
    }

    @Test
    public void swipesFromTheClickedCardAndSpeaksTheWord() throws InterruptedException {
        WordPagerActivity activity = openPagerAt("Kamel");
        assertEquals("Kamel", shown(activity, R.id.tv_firstWord));
        assertEquals("camel", shown(activity, R.id.tv_secondWord));

        // A leftward drag of 80% of the pager width moves to the next page, which is Katze when
        // starting from Kamel in alphabetical order.
        WordActivityTest.drag(activity.mViewPager, -activity.mViewPager.getWidth() * 0.8f, 0);
        assertEquals("Katze", shown(activity, R.id.tv_firstWord));

        View speak = page(activity).requireView().findViewById(R.id.tts);
        assertEquals(View.VISIBLE, speak.getVisibility());
        speak.performClick();
        // The speak task runs in the background: wait for it as the user waits for the sound.
        ShadowTextToSpeech engine = shadowOf(app.text.SpeechManager.getInstance().tts);
        // Polls at most 500 times with 10 ms between polls, about five seconds in all, and idles
        // the main looper each round so any result posted back to it runs.
        for (int wait = 0; wait < 500 && engine.getLastSpokenText() == null; wait++) {
            Thread.sleep(10);
            idle();
        }
        assertEquals("Katze", engine.getLastSpokenText());
    }

    @Test
    public void cardGuidelineLeavesTheImageItsHeightAndMovesDownForLongText() {
        WordPagerConstraintView content = page(openPagerAt("Hund")).requireView().findViewById(R.id.content_layout);
        // The guideline is expected to sit one image height above the bottom of the parent.
        int guidelineY = ((View) content.getParent()).getMeasuredHeight() - content.getImageLayoutHeight();
        // Overflow is how far the text block's height exceeds the room between the image height
        // and the guideline. For example, a parent of 800 and an image of 200 give a guideline at
        // 600 and room of 400; text of 450 then gives an overflow of 50 and a guideBegin of 650,
        // while text of 300 gives 0 and leaves it at 600.
        int overflow = Math.max(0, content.mTextLayout.getMeasuredHeight() - (guidelineY - content.getImageLayoutHeight()));
        assertEquals(guidelineY + overflow, ((ConstraintLayout.LayoutParams) content.mGuidline.getLayoutParams()).guideBegin);
    }

    @Test
    public void flipModeHidesTheTranslationUntilTheCardIsTapped() {
        WordPagerActivity activity = openPagerAt("Hund");
        // The mode change is stored in preferences, and a second pager is opened to show that a
        // newly started pager reads it.
        shadowOf(activity).clickMenuItem(R.id.change_mode);
        idle();
        assertTrue(AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.PAGER_FLIP_MODE", false));

        WordPagerActivity flipped = openPagerAt("Hund");
        assertEquals("Hund", shown(flipped, R.id.tv_firstWord));
        assertEquals(null, shown(flipped, R.id.tv_secondWord));
        // Tapping the card's content is what reveals the translation that flip mode hides.
        page(flipped).requireView().findViewById(R.id.content_layout).performClick();
        idle();
        assertEquals("dog", shown(flipped, R.id.tv_secondWord));
    }

    @Test
    public void menuEditsTheCardAndPractisesTheseCards() {
        WordPagerActivity activity = openPagerAt("Katze");
        // The learned checkbox row shows on Katze's page.
        assertEquals(View.VISIBLE, page(activity).requireView().findViewById(R.id.chb_pager_learned_layout).getVisibility());

        shadowOf(activity).clickMenuItem(R.id.edit_pager_word);
        idle();
        // The edit dialog uses the same tag as the add/edit dialog of the word list.
        DialogFragment edit = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
        assertNotNull(edit);
        assertTrue(edit.getDialog().isShowing());

        shadowOf(activity).clickMenuItem(R.id.training_pager_word);
        // The menu's practice entry only records an intent, which is read here and not started.
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticingActivity.class.getName(), practice.getComponent().getClassName());
        // Free practice of the cards held by the pager, which are all four words of the topic.
        assertEquals(PracticeType.FREE, practice.getSerializableExtra("com.releam.wordPagerActivity.type"));
        assertEquals(4, ((List<?>) practice.getSerializableExtra("com.releam.wordPagerActivity.wordList")).size());
    }
}
