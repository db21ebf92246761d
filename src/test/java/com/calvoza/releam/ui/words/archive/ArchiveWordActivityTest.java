/*
 * Tests the per-topic archive screen, reusing the word list test's static helpers for topics,
 * words, rows, idling and action items. The setup stores an Animals topic with three German words.
 * archive() moves words into the archive the way a user does: it selects two words in the word
 * list's second tab and archives them, then opens the archive from the menu and moves its pager to
 * the second tab. The helpers then read the current archive fragment's adapter and the tab badges,
 * and the tests search, unarchive, delete and open a single archived word.
 */
package com.calvoza.releam.ui.words.archive;

import static com.calvoza.releam.ui.words.learn.WordActivityTest.clickActionItem;
import static com.calvoza.releam.ui.words.learn.WordActivityTest.idle;
import static com.calvoza.releam.ui.words.learn.WordActivityTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.learn.listeners.ArchiveWordFragment;
import app.practice2.Topic;
import app.practice2.Word;
import app.tts.WordListPagerAdapter;
import com.calvoza.releam.R;
import com.calvoza.releam.ui.words.learn.WordActivity;
import com.calvoza.releam.ui.words.learn.WordActivityTest;
import common.AppUtils;

/** The archive of a topic, reached from the word list's menu after archiving words there. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w600dp-h900dp")
public class ArchiveWordActivityTest {
    /**
     * Set before each test; its id comes from insertSection and keys every WordDao query and
     * intent here.
     */
    private Topic topic;

    @Before
    public void storeTopic() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        topic = WordActivityTest.topic("Animals");
        // The created times 1000, 2000 and 3000 fix the newest-first order; only Katze is marked
        // learned.
        WordDao.insertWords(topic.id, Arrays.asList(WordActivityTest.word("Hund", "dog", false, 1000),
                WordActivityTest.word("Katze", "cat", true, 2000), WordActivityTest.word("Kamel", "camel", false, 3000)));
    }

    /** Archives the words from the word list's selection, then opens the archive from its menu. */
    private ArchiveWordActivity archive(String... texts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WordActivity.class)
                .putExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id", topic);
        WordActivity words = Robolectric.buildActivity(WordActivity.class, intent).setup().get();
        idle();
        // Tab 1 lists every word, so both texts have rows whatever their learned state.
        words.getBinding().viewPager.setCurrentItem(1);
        idle();
        ViewGroup rows = ((WordListPagerAdapter) words.getBinding().viewPager.getAdapter()).currentFragment.mWordRecyclerView;
        // A long click starts selection and a plain click adds a second word. Only texts[0] and
        // texts[1] are used; fewer than two texts throws.
        row(rows, texts[0]).performLongClick();
        idle();
        row(rows, texts[1]).performClick();
        idle();
        // Archiving ends the selection, so the menu item that opens the archive is clicked
        // afterwards.
        clickActionItem(words, R.id.mode_archive);
        shadowOf(words).clickMenuItem(R.id.action_archive);
        Intent open = shadowOf(words).getNextStartedActivity();
        ArchiveWordActivity activity = Robolectric.buildActivity(ArchiveWordActivity.class, open).setup().get();
        idle();
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        return activity;
    }

    private static ArchiveWordFragment current(ArchiveWordActivity activity) {
        ViewPager pager = activity.findViewById(R.id.view_pager);
        // instantiateItem for the current position is used to reach the fragment the pager shows
        // there.
        return (ArchiveWordFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static List<String> shown(ArchiveWordActivity activity) {
        List<String> texts = new ArrayList<>();
        // Reads the adapter's items, so filtering by search is reflected here as well.
        for (Word word : app.text.WordAdapter.extractWords(current(activity).getWordAdapter().items)) {
            texts.add(word.text);
        }
        return texts;
    }

    private static String tabCount(ArchiveWordActivity activity, int index) {
        return ((TextView) activity.tabLayout.getTabAt(index).getCustomView().findViewById(R.id.tvCardsCount)).getText().toString();
    }

    @Test
    public void listsArchivedWordsSearchesAndUnarchives() {
        ArchiveWordActivity activity = archive("Hund", "Katze");
        // Katze (created 2000) sorts before Hund (1000), newest first. The badges read 2 on the
        // all tab and 1 on tab 2, because only Katze is learned.
        assertEquals(Arrays.asList("Katze", "Hund"), shown(activity));
        assertEquals("2", tabCount(activity, 1));
        assertEquals("1", tabCount(activity, 2));

        shadowOf(activity).clickMenuItem(R.id.search_archive);
        idle();
        SearchView search = (SearchView) activity.getBinding().searchLayout.toolbar.getMenu()
                .findItem(R.id.filter_search_section).getActionView();
        // "cat" matches Katze only through its translation, so the archive search covers
        // translations too.
        search.setQuery("cat", false);
        idle();
        assertEquals(Arrays.asList("Katze"), shown(activity));
        // Back closes the search and brings the full archived list back.
        activity.onBackPressed();
        idle();
        assertEquals(Arrays.asList("Katze", "Hund"), shown(activity));

        row(current(activity).getWordRecyclerView(), "Hund").performLongClick();
        idle();
        clickActionItem(activity, R.id.mode_unarchive);
        assertEquals(Arrays.asList("Katze"), shown(activity));
        // After unarchiving Hund, two words of the topic are outside the archive: Kamel, which was
        // never archived, and Hund.
        assertEquals(2, WordDao.getWordsBySectionAndArchive(topic.id, false).size());
    }

    @Test
    public void deletesFromTheSelectionAndOpensTheArchivePager() {
        ArchiveWordActivity activity = archive("Hund", "Kamel");
        row(current(activity).getWordRecyclerView(), "Kamel").performLongClick();
        idle();
        clickActionItem(activity, R.id.action_delete);
        // Deleting asks for confirmation; the word is removed only after the dialog's positive
        // button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btnPositive).performClick();
        idle();
        assertEquals(Arrays.asList("Hund"), shown(activity));
        // One archived word is left in storage, matching the single row shown.
        assertEquals(1, WordDao.getWordsBySectionAndArchive(topic.id, true).size());

        // With no selection active, a plain click opens the single-word pager for that word
        // instead of toggling selection.
        row(current(activity).getWordRecyclerView(), "Hund").performClick();
        Intent pager = shadowOf(activity).getNextStartedActivity();
        assertEquals(ArchiveWordPagerActivity.class.getName(), pager.getComponent().getClassName());
        ArchiveWordPagerActivity opened = Robolectric.buildActivity(ArchiveWordPagerActivity.class, pager).setup().get();
        idle();
        assertEquals("Hund", ((TextView) opened.findViewById(R.id.tv_firstWord)).getText().toString());
    }
}
