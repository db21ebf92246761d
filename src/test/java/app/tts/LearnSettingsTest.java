/*
 * Tests the voice settings dialog of the card pager against Robolectric's TextToSpeech shadow. One
 * test registers two German voices, picks the second one in the dialog, lowers the rate and saves.
 * It then resets the engine and checks that the next card speech uses the saved voice and rate
 * again. The other test opens the dialog with an engine that never became ready and expects the
 * no-voices message. idleUntil polls because part of the work runs off the main thread.
 */
package app.tts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;
import com.calvoza.releam.ui.sections.SectionListActivity;
import com.calvoza.releam.ui.words.learn.WordPagerActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTextToSpeech;

import app.cache.AppPreferenceManager;
import app.database.WordDao;
import app.pager.WordPagerIntents;
import app.practice2.Topic;
import app.practice2.Word;
import app.text.SpeechManager;
import common.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class LearnSettingsTest {

    /** Runs the main looper until condition holds (work on the IO dispatcher and AsyncTasks runs beside it). */
    static void idleUntil(BooleanSupplier condition) throws InterruptedException {
        // Each round advances the looper by 20 ms and sleeps 10 ms for real. After 500 rounds
        // (about 5 seconds of waiting) the final assertion fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }


    private static float engineRate(TextToSpeech tts) throws ReflectiveOperationException {
        // TextToSpeech has no getter for the speech rate, so the private mParams bundle is read by
        // reflection. The "rate" value is stored in percent with 100 as default, so 50 gives 0.5.
        Field params = TextToSpeech.class.getDeclaredField("mParams");
        params.setAccessible(true);
        return ((Bundle) params.get(tts)).getInt("rate", 100) / 100f;
    }

    @Test
    public void chosenVoiceAndSlowerRateAreUsedWhenACardSpeaks() throws Exception {
        // Both the country and the plain German locale are made available, and two voices with
        // distinct names are registered for the list.
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMANY);
        ShadowTextToSpeech.addLanguageAvailability(Locale.GERMAN);
        ShadowTextToSpeech.addVoice(new Voice("de-de-x-first", Locale.GERMANY, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        ShadowTextToSpeech.addVoice(new Voice("de-de-x-second", Locale.GERMANY, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, Collections.emptySet()));
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        android.media.AudioManager audio = org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.media.AudioManager.class);
        audio.setStreamVolume(android.media.AudioManager.STREAM_MUSIC, 7, 0);
        SpeechManager speech = SpeechManager.getInstance();
        TextToSpeech tts = speech.tts;
        // The init callback is fired by hand with SUCCESS, so the speech manager sees a ready
        // engine before any screen opens.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);

        Topic travel = new Topic();
        travel.text = "Travel";
        travel.language = AppUtils.findLanguage("de");
        travel.id = WordDao.insertSection(travel);
        Word word = new Word();
        word.text = "der Zug";
        word.translation = "the train";
        word.sectionId = travel.id;
        word.id = WordDao.insertWord(word);

        SectionListActivity topics = Robolectric.buildActivity(SectionListActivity.class).setup().get();
        // The pager opens on a one-card list at position 0, for the stored Travel topic.
        WordPagerActivity cards = Robolectric.buildActivity(WordPagerActivity.class,
                WordPagerIntents.newIntent(topics, Collections.singletonList(word), travel, 0)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View ttsButton = cards.findViewById(R.id.tts);
        // A long click on the speak button opens the voice settings dialog instead of speaking.
        ttsButton.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        LearnSettings settings = (LearnSettings) cards.getSupportFragmentManager()
                .findFragmentByTag("com.calvoza.releam.ui.words.learn.wordListFragment.VOICE_SETTINGS_DIALOG");
        // The test waits for the binding to exist and the list to show, then for both voice rows
        // to be laid out.
        idleUntil(() -> settings.binding != null && settings.binding.recyclerView.getVisibility() == View.VISIBLE);
        RecyclerView voices = settings.binding.recyclerView;
        idleUntil(() -> voices.getChildCount() == 2);

        // Tapping the second row speaks the card's text with that voice at once.
        voices.getChildAt(1).performClick();
        idleUntil(() -> "der Zug".equals(shadowOf(tts).getLastSpokenText()));
        assertEquals("de-de-x-second", shadowOf(tts).getCurrentVoice().getName());
        // The list rebinds its rows on its next frame, which the voice may have spoken before.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // Only the chosen row's mark shows as chosen: it is activated and its drawable looks other than the other row's.
        ImageView chosen = voices.getChildAt(1).findViewById(R.id.selectionIndicator);
        ImageView other = voices.getChildAt(0).findViewById(R.id.selectionIndicator);
        assertTrue(chosen.isActivated());
        assertFalse(other.isActivated());
        assertNotEquals(other.getDrawable().getCurrent().getConstantState(), chosen.getDrawable().getCurrent().getConstantState());
        // A slider value of -2 is expected to be saved as speed 0.5 once the dialog's positive
        // button is pressed.
        settings.binding.slider.setValue(-2f);
        ((AlertDialog) settings.getDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("de-de-x-second", AppPreferenceManager.getTtsName("de"));
        assertEquals(0.5f, AppPreferenceManager.getTtsSpeed(), 0.001f);

        // The engine's voice, rate and last text are reset. The next speech can then only have the
        // saved voice and rate if the app applies them itself.
        tts.setVoice(null);
        tts.setSpeechRate(1f);
        shadowOf(tts).clearLastSpokenText();
        ttsButton.performClick();
        idleUntil(() -> shadowOf(tts).getLastSpokenText() != null);
        assertEquals("de-de-x-second", shadowOf(tts).getCurrentVoice().getName());
        assertEquals(0.5f, engineRate(tts), 0.001f);
    }

    @Test
    public void engineNotReadyShowsTheNoVoicesMessage() throws Exception {
        AppPreferenceManager.setSelectedFirstLanguage(AppUtils.findLanguage("en"));
        AppPreferenceManager.setSelectedLearnLanguage(AppUtils.findLanguage("de"));
        SectionListActivity topics = Robolectric.buildActivity(SectionListActivity.class).setup().get();
        Word word = new Word();
        word.text = "der Zug";
        // The dialog is shown on the topics screen without any engine init. The empty message must
        // appear, with the list and progress bar hidden.
        LearnSettings settings = LearnSettings.newInstance(word, AppUtils.findLanguage("de"));
        settings.show(topics.getSupportFragmentManager(), "voices");
        idleUntil(() -> settings.binding != null && settings.binding.getRoot().findViewById(R.id.tvVoicesEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, settings.binding.recyclerView.getVisibility());
        assertEquals(View.GONE, settings.binding.progressBar.getVisibility());
    }
}
