/*
 * Checks what the application prepares at start, before any activity, and where LaunchActivity
 * sends the user. With no stored languages it opens the language setup; with stored languages it
 * opens the topic list. In that second case the list's first row is then measured, laid out and
 * checked for the topic's name, word count and learned share.
 */
package com.calvoza.releam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.ui.language.LanguagesSettingsActivity;
import com.calvoza.releam.ui.launch.LaunchActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;

import app.cache.AppPreferenceManager;
import app.cache2.ErrorDelivery;
import app.database.WordDao;
import app.practice2.Language;
import app.practice2.Topic;
import app.practice2.Word;
import app.text.SpeechManager;
import common.AppUtils;
import kotlin.Pair;

/** The Application's start and the launcher's two routes. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void applicationStartPreparesLanguagesThemeChannelAndSpeech() {
        // 28 languages are expected, and each adjacent pair is compared so the whole list is
        // sorted by English name, ignoring case.
        assertEquals(28, AppUtils.languages.size());
        for (int i = 1; i < AppUtils.languages.size(); i++) {
            Language before = AppUtils.languages.get(i - 1);
            Language after = AppUtils.languages.get(i);
            assertTrue(before.englishName.compareToIgnoreCase(after.englishName) <= 0);
        }
        // With no stored choice the color theme is expected to be the name of the blue theme.
        assertEquals(ErrorDelivery.getThemeName(R.style.ThemeBlue),
                AppPreferenceManager.getColorTheme(RuntimeEnvironment.getApplication()));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertNotNull(notifications.getNotificationChannel("Releam"));
        assertNotNull(SpeechManager.getInstance().tts);
    }

    @Test
    public void freshInstallOpensTheLanguageSetup() {
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(LanguagesSettingsActivity.class.getName(), next.getComponent().getClassName());
        // isFinishing shows the launcher closes itself after routing, so Back does not return to
        // it.
        assertTrue(launch.get().isFinishing());
    }

    @Test
    public void storedLanguagesOpenTheTopicsWithTheirCounts() {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        Topic topic = new Topic();
        topic.text = "Animals";
        topic.language = AppUtils.findLanguage("de");
        Word dog = new Word();
        dog.text = "Hund";
        dog.translation = "dog";
        // One learned word of two gives the 50% checked on the topic row.
        dog.learned = true;
        Word cat = new Word();
        cat.text = "Katze";
        cat.translation = "cat";
        WordDao.saveSectionsWithWords(Collections.singletonList(new Pair<>(topic, Arrays.asList(dog, cat))));

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        Intent next = shadowOf(launch.get()).getNextStartedActivity();
        assertEquals(SectionListActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.get().isFinishing());

        // Built from the exact intent the launcher started, so its extras and flags are the ones
        // used.
        SectionListActivity topics = Robolectric.buildActivity(SectionListActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = topics.findViewById(R.id.recycler_view_section_list);
        // The list gets no real size under Robolectric and a RecyclerView creates no rows until
        // laid out, so it is measured and laid out by hand at 480 by 800.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        View row = list.getChildAt(0);
        assertEquals("Animals", ((TextView) row.findViewById(R.id.tv_section_item)).getText().toString());
        // Checked with contains because the count is shown within surrounding text.
        assertTrue(((TextView) row.findViewById(R.id.tvWords)).getText().toString().contains("2"));
        assertEquals("50%", ((TextView) row.findViewById(R.id.percent_textview_learned_words)).getText().toString());
    }
}
