/*
 * Drives InstantWordCardActivity end to end under Robolectric through two routes: the process-text
 * route that settings enable, and the content intent of the service's notification. Both tests
 * start from two stored Spanish topics. They read results back through WordDao and the stored
 * quick-card topic preference. In the first test, a picked topic plus a typed translation must
 * save one word, remember the topic and close the screen. In the second, the remembered topic must
 * be preselected, a translation must come back from the local stub servers, and "one more" must
 * save, clear the word and keep the screen open.
 */
package com.calvoza.releam.instant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.settings.SettingsFragment;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import common.AppUtils;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.settings.SettingsActivity;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InstantWordCardActivityTest {
    /**
     * Id of the "Libros" topic, the one picked and whose words are counted. "Casa" is stored
     * before it, so it is neither the only nor the first topic and must be found by its title.
     */
    private int topicId;

    @Before
    public void storeLanguagesAndTopics() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("es"));
        Topic other = new Topic();
        other.text = "Casa";
        other.language = AppUtils.findLanguage("es");
        WordDao.insertSection(other);
        Topic topic = new Topic();
        topic.text = "Libros";
        topic.language = AppUtils.findLanguage("es");
        topicId = WordDao.insertSection(topic);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sets up a SettingsActivity and drains the looper so its fragments are attached. It returns
     * the first SettingsFragment found and fails the test if there is none.
     */
    private static SettingsFragment openSettings() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        for (Fragment fragment : settings.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) {
                return (SettingsFragment) fragment;
            }
        }
        throw new AssertionError("no settings fragment");
    }

    @Test
    public void selectedTextBecomesACardOfThePickedTopic() {
        SettingsFragment settings = openSettings();
        // After this click, the query below expects exactly one activity to answer a text/plain
        // ACTION_PROCESS_TEXT intent.
        settings.findPreference(settings.getString(R.string.instant_word_card_process_text_key)).performClick();
        idle();
        Intent selection = new Intent(Intent.ACTION_PROCESS_TEXT).setType("text/plain")
                .putExtra(Intent.EXTRA_PROCESS_TEXT, "libro");
        List<ResolveInfo> handlers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(selection, 0);
        assertEquals(1, handlers.size());
        // The activity is launched with the class the package manager resolved, the way the system
        // would deliver the selection, not with a class named by the test.
        selection.setClassName(RuntimeEnvironment.getApplication(), handlers.get(0).activityInfo.name);
        InstantWordCardActivity activity = Robolectric.buildActivity(InstantWordCardActivity.class, selection).setup().get();
        idle();
        EditText word = activity.findViewById(R.id.hint_firstWord);
        assertEquals("libro", word.getText().toString());

        // The topic field should reveal the topics list. Only the rows currently laid out are
        // scanned, and the one whose text is "Libros" is clicked.
        activity.findViewById(R.id.flTopic).performClick();
        idle();
        RecyclerView topics = activity.getBinding().topicsList;
        assertEquals(View.VISIBLE, topics.getVisibility());
        for (int i = 0; i < topics.getChildCount(); i++) {
            View row = topics.getChildAt(i);
            if (row instanceof TextView && "Libros".contentEquals(((TextView) row).getText())) {
                row.performClick();
            }
        }
        // The first press, with only the word and topic set, is expected to show the add-or-edit
        // view that holds the translation field; the second press saves.
        activity.getBinding().action.performClick();
        idle();
        assertEquals(View.VISIBLE, activity.getBinding().addOrEditWordView.getVisibility());

        EditText translation = activity.findViewById(R.id.hint_secondWord);
        translation.setText("book");
        activity.getBinding().action.performClick();
        // idleFor moves the paused looper clock forward a second, so posts delayed up to that time
        // also run, not only those already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        List<Word> saved = WordDao.getWordsBySection(topicId);
        assertEquals(1, saved.size());
        assertEquals("libro", saved.get(0).text);
        assertEquals("book", saved.get(0).translation);
        // The preference is read by its raw key; -1 would mean the picked topic was never written
        // there.
        assertEquals(topicId, AppPreferenceManager.getPreferences()
                .getInt("com.releam.AppPreferenceManager.SELECTED_TOPIC_FOR_QUICK_CARDS", -1));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fromTheNotificationItStartsOnTheLastTopicTranslatesAndTakesOneMore() throws Exception {
        // Fresh servers: an earlier test may have pointed the translation properties elsewhere.
        stubs.server.ReplacementServers.stop();
        stubs.server.ReplacementServers.start();
        AppPreferenceManager.getPreferences().edit()
                .putInt("com.releam.AppPreferenceManager.SELECTED_TOPIC_FOR_QUICK_CARDS", topicId).commit();
        // The content intent is taken from a freshly created service's notification, and its saved
        // intent launches the activity as tapping the notification would.
        Intent fromNotification = shadowOf(Robolectric.buildService(InstantWordCardService.class).create().get()
                .buildNotification().contentIntent).getSavedIntent();
        InstantWordCardActivity activity = Robolectric.buildActivity(InstantWordCardActivity.class, fromNotification).setup().get();
        idle();
        // The topic id written to preferences just above is expected to be preselected in the
        // topic field.
        assertEquals("Libros", ((TextView) activity.findViewById(R.id.tvTopic)).getText().toString());

        EditText word = activity.findViewById(R.id.hint_firstWord);
        EditText translation = activity.findViewById(R.id.hint_secondWord);
        word.setText("libro");
        // Half a second of looper time lets the delayed reaction to typing run, after which the
        // translate button must be shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        View translate = activity.findViewById(R.id.btnTranslate);
        assertEquals(View.VISIBLE, translate.getVisibility());
        translate.performClick();
        // The translation does not arrive within a single looper drain, so this polls: at most 100
        // rounds of a real 50 ms sleep plus a drain, about 5 seconds, stopping once the field has
        // text.
        for (int i = 0; i < 100 && translation.getText().length() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("book", translation.getText().toString());

        // "One more" must save the card, clear the word field, relabel the button "+2", keep
        // tvDone hidden and leave the activity open.
        activity.getBinding().oneMore.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", word.getText().toString());
        assertEquals("+2", activity.getBinding().oneMore.getText().toString());
        assertEquals(View.GONE, activity.getBinding().tvDone.getVisibility());
        assertEquals(1, WordDao.getWordsBySection(topicId).size());
        assertTrue(!activity.isFinishing());
    }
}
