/*
 * Drives a topic's word list like a user: tabs, search, sort, selection, menus and start buttons.
 * The setup stores an Animals topic with five German words created one millisecond apart, and
 * open() starts the screen with the topic as an extra. Helpers read tab badges, the current tab's
 * adapter items, and row views found by their first-word text. After every click or page change
 * the main looper is idled so posted updates land before views are read. The static helpers
 * (topic, word, row, withText, drag, clickActionItem, idle) are also used by other test classes.
 */
package com.calvoza.releam.ui.words.learn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import java.util.Arrays;
import java.util.List;

import app.cache.AppPreferenceManager;
import app.cache.ServiceProvider;
import appconfig.AppDefaults;
import com.google.firebase.analytics.FirebaseAnalytics;
import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import app.text.WordAdapter;
import app.tts.WordListFragment;
import app.tts.WordListPagerAdapter;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.help.HelpActivity;
import com.calvoza.releam.ui.settings.SettingsActivity;
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity;
import com.calvoza.releam.ui.words.practicing.PracticingActivity;
import common.AppUtils;
import practice.PracticeType;

/**
 * The word list of a topic, driven as a user does: tabs, search, sort, selection, menus. A screen
 * wide enough to show the selection's actions in the bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h900dp")
public class WordActivityTest {
    /**
     * The review counters' preference keys are written and read directly to seed a state and check
     * what the screen saved.
     */
    private static final String LAUNCHES = "com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST";
    private static final String LAST_DATE = "com.releam.AppPreferenceManager.LAST_REVIEW_REQUEST_DATE";
    private Topic topic;

    @Before
    public void storeTopicWithFiveWords() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        // Katze is oldest (now-5) and Vogel newest (now-1), and Katze and Maus are learned. The
        // badges therefore read 3 for tab 0 (unlearned), 5 for tab 1 (all) and 2 for tab 2
        // (learned).
        topic = topic("Animals");
        long now = System.currentTimeMillis();
        WordDao.insertWords(topic.id, Arrays.asList(word("Katze", "cat", true, now - 5), word("Hund", "dog", false, now - 4),
                word("Kamel", "camel", false, now - 3), word("Maus", "mouse", true, now - 2), word("Vogel", "bird", false, now - 1)));
    }

    public static Topic topic(String title) {
        Topic topic = new Topic();
        topic.text = title;
        topic.language = AppUtils.findLanguage("de");
        // The id returned by insertSection is put back on the topic, since words are inserted by
        // it and intents carry the whole topic.
        topic.id = WordDao.insertSection(topic);
        return topic;
    }

    /**
     * Builds a word without storing it; callers insert the words in a batch under a topic id.
     */
    public static Word word(String text, String translation, boolean learned, long created) {
        Word word = new Word();
        word.text = text;
        word.translation = translation;
        word.learned = learned;
        word.createdTime = created;
        return word;
    }

    /** Opens the topic's word list with the intent the topics screen builds. */
    private WordActivity open() {
        // The topic travels as a serializable extra under the key the screen reads.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        WordActivity activity = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String tabCount(WordActivity activity, int index) {
        return ((TextView) activity.mTabLayout.getTabAt(index).getCustomView().findViewById(R.id.tvCardsCount)).getText().toString();
    }

    /** The current tab's list. */
    private static WordListFragment current(WordActivity activity) {
        // currentFragment of the pager adapter is the list of the tab being shown.
        return ((WordListPagerAdapter) activity.getBinding().viewPager.getAdapter()).currentFragment;
    }

    private static List<String> shownWords(WordListFragment fragment) {
        List<String> texts = new ArrayList<>();
        for (Word word : WordAdapter.extractWords(fragment.adapter.items)) {
            texts.add(word.text);
        }
        return texts;
    }

    /** The row view of a word in the current tab's list. */
    public static View row(ViewGroup list, String text) {
        // Only laid-out children are searched, so a word scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            TextView first = child.findViewById(R.id.tvl_firstWord);
            if (first != null && text.contentEquals(first.getText())) {
                // Returns the card view inside the row, because that view takes the clicks and
                // long clicks.
                return child.findViewById(R.id.card);
            }
        }
        // Failing with the word's text makes a missing row easy to spot in the test output.
        throw new AssertionError("no row " + text);
    }

    /** The view showing the text, under root. */
    public static View withText(View root, String text) {
        // Depth-first search; contentEquals compares against any CharSequence, including styled
        // text. Returns null when nothing under root matches.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A finger drag across the view by (dx, dy) pixels from its centre, in ten moves. */
    public static void drag(View view, float dx, float dy) {
        // The drag starts at the view's centre in its own coordinates.
        float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
        long down = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Move i is i/10 of the offset at 20 ms steps. With dx=100, x goes up by 10, 20 and so
            // on to 100 between 20 and 200 ms, and the finger lifts at 220 ms at the full offset.
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + i * 20,
                    android.view.MotionEvent.ACTION_MOVE, x + dx * i / 10, y + dy * i / 10, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down + 220,
                android.view.MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    /** Clicks an item of the action mode bar. */
    public static void clickActionItem(android.app.Activity activity, int id) {
        // The search starts from the decor view so views outside the content layout, such as the
        // action bar items, are found; a missing item fails with its id.
        View item = activity.getWindow().getDecorView().findViewById(id);
        assertNotNull("action item " + id, item);
        item.performClick();
        idle();
    }

    private static List<String> topicWords(Topic topic) {
        List<String> texts = new ArrayList<>();
        // Only words outside the archive, in storage order.
        for (Object word : WordDao.getWordsBySectionAndArchive(topic.id, false)) {
            texts.add(((Word) word).text);
        }
        return texts;
    }

    @Test
    public void tabsListTheTopicsWordsWithTheirCounts() {
        WordActivity activity = open();

        assertEquals("3", tabCount(activity, 0));
        assertEquals("5", tabCount(activity, 1));
        assertEquals("2", tabCount(activity, 2));
        // Tab 0 holds the three unlearned words, newest first: Vogel (now-1), Kamel (now-3), Hund
        // (now-4).
        assertEquals(Arrays.asList("Vogel", "Kamel", "Hund"), shownWords(current(activity)));
        activity.getBinding().viewPager.setCurrentItem(2);
        idle();
        assertEquals(Arrays.asList("Maus", "Katze"), shownWords(current(activity)));
    }

    @Test
    public void searchNarrowsTheListsAndSortOrdersThem() {
        WordActivity activity = open();
        activity.getBinding().viewPager.setCurrentItem(1);
        idle();

        shadowOf(activity).clickMenuItem(R.id.search_word);
        idle();
        SearchView searchView = current(activity).searchView;
        // "ca" matches Kamel and Katze through camel and cat; Kamel is newer, so it comes first.
        searchView.setQuery("ca", false);
        idle();
        assertEquals(Arrays.asList("Kamel", "Katze"), shownWords(current(activity)));
        assertEquals("2", tabCount(activity, 1));
        // The badges follow the search: one unlearned match (Kamel) on tab 0.
        assertEquals("1", tabCount(activity, 0));

        // Back closes the search and restores all five words.
        activity.onBackPressed();
        idle();
        assertEquals(5, shownWords(current(activity)).size());
        shadowOf(activity).clickMenuItem(R.id.submenu_word_alphabetically);
        idle();
        assertEquals(Arrays.asList("Hund", "Kamel", "Katze", "Maus", "Vogel"), shownWords(current(activity)));
        shadowOf(activity).clickMenuItem(R.id.submenu_word_date);
        idle();
        // Date order is newest first by created time, from Vogel at now-1 down to Katze at now-5.
        assertEquals(Arrays.asList("Vogel", "Maus", "Kamel", "Hund", "Katze"), shownWords(current(activity)));
    }

    @Test
    public void selectedWordsMoveToAnotherTopic() {
        Topic other = topic("Pets");
        WordActivity activity = open();
        ViewGroup list = current(activity).mWordRecyclerView;
        // A long click starts selection, then a plain click adds Kamel, so two words are selected.
        row(list, "Hund").performLongClick();
        row(list, "Kamel").performClick();
        idle();

        clickActionItem(activity, R.id.action_move);
        // The move dialog is found by its fragment tag; its topic list holds the other topics by
        // title.
        DialogFragment move = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.MoveWordsDialog");
        assertNotNull(move);
        Dialog dialog = move.getDialog();
        ViewGroup topics = dialog.findViewById(R.id.list);
        withText(topics, "Pets").performClick();
        idle();
        ((app.ui.dialog.ThemedDialog) dialog).actionButton.performClick();
        idle();
        assertFalse(dialog.isShowing());

        assertEquals(Arrays.asList("Hund", "Kamel"), topicWords(other));
        // Animals keeps Katze, Maus and Vogel, so its unlearned badge drops to 1 and its all badge
        // to 3.
        assertEquals("1", tabCount(activity, 0));
        assertEquals("3", tabCount(activity, 1));
    }

    @Test
    public void archivedWordLeavesTheListAndDeletedWordIsGone() {
        WordActivity activity = open();
        ViewGroup list = current(activity).mWordRecyclerView;
        row(list, "Vogel").performLongClick();
        idle();
        // Archiving removes Vogel from the list and stores it as archived; the unlearned badge
        // drops from 3 to 2.
        clickActionItem(activity, R.id.mode_archive);
        assertFalse(shownWords(current(activity)).contains("Vogel"));
        assertEquals(1, WordDao.getWordsBySectionAndArchive(topic.id, true).size());
        assertEquals("2", tabCount(activity, 0));

        // row reads the current children again, so the same list reference is reused after the
        // update.
        row(list, "Hund").performLongClick();
        idle();
        clickActionItem(activity, R.id.action_delete);
        // Deletion is confirmed through the latest dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
        // Hund is deleted and Vogel archived, so only Katze, Kamel and Maus remain outside the
        // archive; tab 0 now shows Kamel alone.
        assertEquals(Arrays.asList("Katze", "Kamel", "Maus"), topicWords(topic));
        assertEquals(Arrays.asList("Kamel"), shownWords(current(activity)));
    }

    @Test
    public void editOpensTheCardDialogOfTheSelectedWord() {
        WordActivity activity = open();
        row(current(activity).mWordRecyclerView, "Kamel").performLongClick();
        idle();
        // With exactly one word selected, edit opens the add-or-edit dialog for it.
        clickActionItem(activity, R.id.action_edit);
        Fragment dialog = activity.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG");
        assertNotNull(dialog);
        assertTrue(((DialogFragment) dialog).getDialog().isShowing());
    }

    @Test
    public void noSpoilerModeHidesTheTranslations() {
        WordActivity activity = open();
        View row = row(current(activity).mWordRecyclerView, "Hund");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvl_secondWord).getVisibility());

        // The toggle is saved to preferences, as the next assertion reads.
        shadowOf(activity).clickMenuItem(R.id.action_no_spoilers);
        idle();

        assertTrue(AppPreferenceManager.getPreferences().getBoolean("com.releam.AppPreferenceManager.NO_SPOILER_MODE", false));
        // The row is looked up again after the toggle, since the list may rebind its rows.
        row = row(current(activity).mWordRecyclerView, "Hund");
        assertEquals(View.GONE, row.findViewById(R.id.tvl_secondWord).getVisibility());
    }

    @Test
    public void buttonsOpenTheAddDialogPracticeAndCardPager() {
        WordActivity activity = open();

        activity.getBinding().addCardButton.performClick();
        idle();
        assertNotNull(activity.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG"));

        activity.getBinding().practiceButton.performClick();
        // Practice starts in free mode with the three unlearned words of tab 0 and the topic
        // itself as extras.
        Intent practice = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticingActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals(PracticeType.FREE, practice.getSerializableExtra("com.releam.wordPagerActivity.type"));
        assertEquals(3, ((List<?>) practice.getSerializableExtra("com.releam.wordPagerActivity.wordList")).size());
        assertEquals(topic, practice.getSerializableExtra("com.releam.wordPagerActivity.sectionId"));

        assertEquals(View.VISIBLE, activity.getBinding().getTvIntervalPractice().getVisibility());
        // The interval-practice label is visible for this topic and starts practice in interval
        // mode.
        activity.getBinding().getTvIntervalPractice().performClick();
        idle();
        Intent interval = shadowOf(activity).getNextStartedActivity();
        assertEquals(PracticeType.INTERVAL, interval.getSerializableExtra("com.releam.wordPagerActivity.type"));

        // A plain row click opens the word pager with the current tab's three words.
        row(current(activity).mWordRecyclerView, "Kamel").performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(WordPagerActivity.class.getName(), pager.getComponent().getClassName());
        assertEquals(3, ((List<?>) pager.getSerializableExtra("com.releam.wordPagerActivity.wordList")).size());
    }

    @Test
    public void menuOpensArchiveSettingsAndHelp() {
        WordActivity activity = open();

        // The archive opens with the same topic extra key that the word list itself uses.
        shadowOf(activity).clickMenuItem(R.id.action_archive);
        Intent archive = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchiveWordActivity.class.getName(), archive.getComponent().getClassName());
        assertEquals(topic, archive.getSerializableExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id"));
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        assertEquals(SettingsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        shadowOf(activity).clickMenuItem(R.id.action_help);
        assertEquals(HelpActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reviewIsAskedAfterTenLaunchesAndFourteenDays() throws Exception {
        // Through reflection, the private value field of AppDefaults.store is set to a lazy over
        // ServiceProvider.reviewRequestHolder. AppDefaults.enabled is then cleared before the
        // screen opens.
        Field value = util.LazyValue.class.getDeclaredField("value");
        value.setAccessible(true);
        value.set(AppDefaults.store, kotlin.LazyKt.lazy(ServiceProvider.reviewRequestHolder));
        AppDefaults.enabled = false;
        // Nine launches and a date 15 days ago: opening the screen makes the tenth launch, more
        // than fourteen days after the last request. commit writes synchronously, so the values
        // are in place before open().
        String longAgo = AppDefaults.DATE_FORMAT.format(new Date(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(15)));
        AppPreferenceManager.getPreferences().edit().putInt(LAUNCHES, 9).putString(LAST_DATE, longAgo).commit();

        open();

        List<String> events = new ArrayList<>();
        for (FirebaseAnalytics.LoggedEvent event : FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents()) {
            events.add(event.name);
        }
        // The review request must appear among the logged analytics events; listing the events in
        // the message shows what was logged instead.
        assertTrue(events.toString(), events.contains("review_requested"));
        // Once the review is requested, the launch counter is reset to 0. The default of -1 makes
        // a missing value fail.
        assertEquals(0, AppPreferenceManager.getPreferences().getInt(LAUNCHES, -1));
        // The last-request date is set to today, in the same format the screen reads.
        assertEquals(AppDefaults.DATE_FORMAT.format(new Date()), AppPreferenceManager.getPreferences().getString(LAST_DATE, ""));
    }
}
