/*
 * Exercises the first-run language setup end to end. openSetup follows the intent that the launch
 * screen fires and builds the setup screen from it. Tests change a language by taking the
 * started-for-result intent to the picker and feeding a result back with receiveResult. They then
 * press next and check the stored preferences, the topics and words in WordDao, and the hand-off
 * to the topics screen. waitUntilFinished is needed only where next starts a load that finishes
 * off the main thread.
 */
package com.calvoza.releam.ui.language;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.launch.LaunchActivity;
import com.calvoza.releam.ui.sections.SectionListActivity;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.practice2.Topic;
import app.practice2.Word;
import common.AppUtils;
import languagedata.LanguageCheckHelper;

/** First-run language setup as a new user meets it: from the launcher to the topics screen. */
@RunWith(RobolectricTestRunner.class)
public class LanguagesSettingsActivityTest {

    /** Opens the app as a launcher does; a fresh install lands on the setup screen. */
    private static LanguagesSettingsActivity openSetup() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // getNextStartedActivity pops the intent the launch screen started; asserting its class
        // checks that a fresh install is routed to setup rather than to the topics.
        Intent setup = shadowOf(launch).getNextStartedActivity();
        assertEquals(LanguagesSettingsActivity.class.getName(), setup.getComponent().getClassName());
        LanguagesSettingsActivity activity = Robolectric.buildActivity(LanguagesSettingsActivity.class, setup).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Runs the main looper until the screen finishes (the data load runs on a worker thread). */
    private static void waitUntilFinished(Activity activity) {
        // 20_000_000_000 ns is 20 s. The loop ends when the screen finishes or the deadline
        // passes, so a hung load fails the assertions that follow instead of blocking the run
        // forever.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < end) {
            // Each pass drains callbacks the worker has posted to the main thread, then sleeps 20
            // ms to give the worker time to make progress.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt becomes an unchecked exception so the tests need no throws clause.
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    public void nextWithSupportedPairStoresLanguagesAndPredefinedTopics() {
        LanguagesSettingsActivity activity = openSetup();
        // With no earlier choice and the default locale, the proposed pair is English to español,
        // and the info line says predefined cards exist for it.
        assertEquals("English", activity.getBinding().firstLanguageTitle.getText().toString());
        assertEquals("español", activity.getBinding().learnLanguageText.getText().toString());
        assertEquals(activity.getString(R.string.predefined_cards_exist_info), activity.getBinding().predefinedCardsInfo.getText().toString());

        activity.getBinding().nextButton.performClick();
        // The dialog is taken right after the click so the same instance can be checked both while
        // the load runs and after the screen finishes.
        android.app.Dialog progress = activity.getLanguageDialog();
        assertTrue(progress.isShowing());
        waitUntilFinished(activity);
        assertTrue(!progress.isShowing());

        assertTrue(activity.isFinishing());
        assertEquals(SectionListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("en", AppPreferenceManager.getSelectedFirstLanguage().code);
        assertEquals("es", AppPreferenceManager.getSelectedLearnLanguage().code);
        // Each topic becomes "text/code", so the assertion checks both the predefined titles and
        // that they carry the learn language, in stored order.
        List<String> titles = new ArrayList<>();
        for (Object o : WordDao.getAllSections()) {
            Topic topic = (Topic) o;
            titles.add(topic.text + "/" + topic.language.code);
        }
        assertEquals(List.of("Animales/es", "Casa/es"), titles);
        Word first = (Word) WordDao.getWordsBySection(((Topic) WordDao.getAllSections().get(0)).id).get(0);
        assertEquals("perro", first.text);
        assertEquals("dog", first.translation);
        // A null instance also counts as not loading, so the check passes whether or not the
        // helper was ever created.
        assertEquals(false, LanguageCheckHelper.instance != null && LanguageCheckHelper.instance.loading);
    }

    @Test
    public void pickedPairWithoutCardsAddsNoTopicsAndGivesLanguagelessTopicsTheLearnLanguage() {
        // A topic stored with no language before setup lets the test see setup give it the chosen
        // learn language.
        Topic old = new Topic();
        old.text = "Old";
        WordDao.insertSection(old);
        LanguagesSettingsActivity activity = openSetup();

        // The learn-language box opens the picker; the picked language comes back into that box.
        ((android.view.View) activity.getBinding().learnLanguageText.getParent()).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        assertEquals(SelectLanguageActivity.class.getName(), picker.intent.getComponent().getClassName());
        // receiveResult hands the picked language back under the picker's result key, as the
        // system would on return.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_LANGUAGE_KEY", AppUtils.findLanguage("ja")));
        assertEquals(AppUtils.findLanguage("ja").nativeName, activity.getBinding().learnLanguageText.getText().toString());
        assertEquals("English", activity.getBinding().firstLanguageTitle.getText().toString());
        assertEquals(activity.getString(R.string.predefined_cards_not_exist_info), activity.getBinding().predefinedCardsInfo.getText().toString());

        // No wait loop here: with no predefined cards for English and Japanese, one looper idle is
        // enough for next to finish.
        activity.getBinding().nextButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertEquals(SectionListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("ja", AppPreferenceManager.getSelectedLearnLanguage().code);
        // Still exactly one topic, so nothing was added for this pair and only the old topic was
        // updated.
        assertEquals(1, WordDao.getAllSections().size());
        assertEquals("ja", ((Topic) WordDao.getAllSections().get(0)).language.code);
    }

    @Test
    public void sameLanguageTwiceHidesTheCardsNote() {
        LanguagesSettingsActivity activity = openSetup();
        ((android.view.View) activity.getBinding().firstLanguageTitle.getParent()).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putExtra("RESULT_LANGUAGE_KEY", AppUtils.findLanguage("es")));
        assertEquals("español", activity.getBinding().firstLanguageTitle.getText().toString());
        assertEquals(android.view.View.GONE, activity.getBinding().predefinedCardsInfo.getVisibility());
        // Picking only changes the screen; no preference is written until next is pressed.
        assertNull(AppPreferenceManager.getSelectedFirstLanguage());
    }

    @Test
    @Config(qualifiers = "pt-rBR")
    public void deviceLocaleGivesTheNativeLanguageAndEnglishToLearn() {
        LanguagesSettingsActivity activity = openSetup();
        assertEquals("pt-br", activity.firstLanguage.code);
        assertEquals("en", activity.learnLanguage.code);
        assertEquals(AppUtils.findLanguage("pt-br").nativeName, activity.getBinding().firstLanguageTitle.getText().toString());
    }
}
