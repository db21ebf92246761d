/*
 * Drives auto-play through static state: the current topic, a queue of words, and an application
 * context. play fills the queue with the topic's cards that are not archived and speaks the first.
 * Each finished utterance whose id carries the prefix posts speakNext to the main thread. That
 * speaks the next word or, when nothing is left or speech cannot go on, clears the state and sends
 * the service its stop action. play calls stop first, so starting a topic replaces one already
 * playing.
 */
package autoplay;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import java.util.LinkedList;
import java.util.Locale;

import app.database.WordDao;
import app.practice2.Language;
import app.practice2.Topic;
import app.practice2.Word;
import app.text.SpeechManager;

import com.calvoza.releam.tts.AutoPlayService;

/**
 * What AutoPlayService shows and stops: the topic being read aloud and the words still queued.
 * The service's start intent names the topic (createIntent); its cards are spoken one after
 * another through the app's text-to-speech engine, each once the engine reports the one before
 * done, and after the last one the service is sent its stop action.
 */
public final class AutoPlayer {
    /** The start intent's extra: the id of the topic to play. */
    public static final String EXTRA_TOPIC_ID = "com.calvoza.releam.tts.EXTRA_TOPIC_ID";
    /** Utterance ids of auto-play start with this, so the engine's reports can be told apart. */
    public static final String UTTERANCE_PREFIX = "com.calvoza.releam.autoplay.";
    /** The topic being played, or null when nothing plays. */
    public static Topic currentTopic;
    /** Words still to be read, in order. */
    public static final LinkedList queue = new LinkedList();
    /**
     * Set by play so that speakNext can send the stop action without a caller's context; null
     * until the first play.
     */
    private static Context appContext;

    private AutoPlayer() {
    }

    /** The intent that starts AutoPlayService playing the topic with this id. */
    public static Intent createIntent(Context context, int topicId) {
        return new Intent(context, AutoPlayService.class).putExtra(EXTRA_TOPIC_ID, topicId);
    }

    /**
     * Called with each start command of the service: an intent naming a known topic starts it
     * from its first card; any other intent (the stop action, a restart) leaves playing as it is.
     */
    public static void start(Context context, Intent intent) {
        // -1 stands for no topic, so a null intent or one without the extra changes nothing.
        int topicId = intent == null ? -1 : intent.getIntExtra(EXTRA_TOPIC_ID, -1);
        Topic topic = topicId == -1 ? null : WordDao.getSectionById(topicId);
        if (topic != null) {
            play(context, topic);
        }
    }

    /** Queues the topic's cards that are not archived and speaks the first. */
    public static void play(Context context, Topic topic) {
        stop();
        // The application context is kept rather than the service or activity passed in.
        appContext = context.getApplicationContext();
        currentTopic = topic;
        queue.addAll(WordDao.getWordsBySectionAndArchive(topic.id, false));
        speakNext();
    }

    /**
     * Speaks the next queued card in the topic's language. With no card left, no ready engine or
     * a language the engine lacks, playing ends and the service is stopped.
     */
    static void speakNext() {
        Topic topic = currentTopic;
        // After a stop there is no topic, so a late report from the engine speaks nothing.
        if (topic == null) {
            return;
        }
        SpeechManager speech = SpeechManager.getInstance();
        TextToSpeech tts = speech.tts;
        // The word is taken off the queue before the checks, so a failed check still drops it, and
        // stop then clears the rest.
        Word word = (Word) queue.poll();
        Language language = topic.language;
        // A negative setLanguage result means the engine lacks the language or does not support
        // it, which ends playing. A topic with no language keeps the engine's current language.
        if (word == null || tts == null || !speech.ready
                || (language != null && tts.setLanguage(Locale.forLanguageTag(language.code)) < 0)) {
            stop();
            appContext.startService(new Intent(appContext, AutoPlayService.class)
                    .setAction("action_stop_instant_card_service"));
            return;
        }
        // QUEUE_FLUSH drops whatever the engine was saying. The utterance id is the prefix
        // followed by the word id, such as the prefix plus 42 for word 42, which onUtteranceDone
        // recognises. A null text is spoken as an empty string.
        tts.speak(word.text == null ? "" : word.text, TextToSpeech.QUEUE_FLUSH, null, UTTERANCE_PREFIX + word.id);
    }

    /**
     * The engine finished (or failed) an utterance, on any thread: after an auto-play one the
     * next card is spoken on the main thread.
     */
    public static void onUtteranceDone(String utteranceId) {
        if (utteranceId != null && utteranceId.startsWith(UTTERANCE_PREFIX)) {
            // Posting to the main looper keeps every queue access on one thread, whichever thread
            // the engine reports on.
            new Handler(Looper.getMainLooper()).post(AutoPlayer::speakNext);
        }
    }

    /** Drops the queued words and the current topic, and silences a card being spoken. */
    public static void stop() {
        // The engine is silenced only while a topic plays, so calling stop with nothing playing
        // does not cut off other speech through the shared engine.
        if (currentTopic != null && SpeechManager.getInstance().tts != null) {
            SpeechManager.getInstance().tts.stop();
        }
        queue.clear();
        currentTopic = null;
    }
}
