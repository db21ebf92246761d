/*
 * Shares one TextToSpeech engine, reached through the companion instance, and runs speech requests
 * on it. speak checks that the engine is ready and the music stream is audible, stops any earlier
 * request, keeps the caller's listener weakly and starts a ShareExportTask. stop halts the engine,
 * cancels that task and reports onInitialized to the listener on the main thread. Until tts is set
 * and ready is true, support checks return false and speak calls onInitFailed.
 */
package app.text

import analytics.AnalyticsEvent
import analytics.SortOption
import android.content.Context
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.widget.Toast
import appcontext.AppContextProvider
import com.calvoza.releam.R
import app.learn.listeners.TtsInitCallback
import app.practice2.Language
import app.practice2.Topic
import app.datashare.load.ShareExportTask
import app.storage2.StorageUtils
import java.lang.ref.WeakReference

class SpeechManager {

    @JvmField
    var tts: TextToSpeech? = null
    @JvmField
    var ready = false
    @JvmField
    var currentTask: ShareExportTask? = null
    /**
     * The listener is held weakly, so a pending request does not keep its caller alive;
     * notifyState skips the call once the reference is cleared.
     */
    @JvmField
    var listenerRef: WeakReference<TtsInitListener2>? = null

    @JvmField
    val progressListener: TtsProgressListener = TtsProgressListener(this)

    @JvmField
    val initListener: TtsInitListener = TtsInitListener(this)

    /**
     * isLanguageAvailable returns LANG_AVAILABLE or a higher country or variant code when the
     * locale is usable, and negative codes when it is not, so >= accepts any match. Any exception
     * gives false.
     */
    fun isLanguageSupported(language: Language): Boolean {
        val tts = this.tts
        return if (ready && tts != null) {
            try {
                val available = tts.isLanguageAvailable(java.util.Locale.forLanguageTag(language.code))
                available >= android.speech.tts.TextToSpeech.LANG_AVAILABLE
            } catch (_: Exception) {
                false
            }
        } else {
            false
        }
    }

    fun isTopicSupported(topic: Topic): Boolean {
        val language = topic.language ?: return false
        return isLanguageSupported(language)
    }

    /** Runs [action] for the current listener on the main thread. */
    fun notifyState(action: java.util.function.Consumer<TtsInitListener2>) {
        // listenerRef is read again inside the posted block, so the action reaches whichever
        // listener is set when the block runs.
        listenerRef ?: return
        Handler(Looper.getMainLooper()).post {
            listenerRef?.get()?.let { action.accept(it) }
        }

    }

    fun speak(
        text: String?,
        language: Language?,
        listener: TtsInitCallback,
        voiceType: String?,
        ttsRate: Float?
    ) {
        val tts: TextToSpeech? = this.tts
        if (!ready || tts == null) {
            listener.onInitFailed()
            StorageUtils.logEventWithValue(AnalyticsEvent.TTS_ERROR, SortOption.NOT_INITIALIZED)
            return
        }
        // At zero music volume the user gets a toast and the listener an immediate onInitialized,
        // and no task starts.
        val audioManager = AppContextProvider.getContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        if (volume == 0) {
            Toast.makeText(AppContextProvider.getContext(), R.string.volume_off, Toast.LENGTH_LONG).show()
            listener.onInitialized()
            return
        }
        // stop() queues onInitialized before listenerRef is replaced. When speak runs on the main
        // thread, that queued call reaches the new listener, because the reference is read only
        // when the call runs.
        stop()
        this.listenerRef = WeakReference(listener)
        val task = ShareExportTask(this, text, language, voiceType, ttsRate)
        task.execute()
        // The task is kept so that the next stop() can cancel it with cancel(true).
        this.currentTask = task
    }

    fun stop() {
        val tts: TextToSpeech? = this.tts
        tts?.stop()
        val task: ShareExportTask? = currentTask
        task?.cancel(true)
        this.currentTask = null
        notifyState { it.onInitialized() }
    }

    /**
     * In rateSteps, step 0 pairs with 1.0, each step above it adds 0.2 up to 2.0, and steps below
     * it fall unevenly to 0.01.
     */
    companion object {
        /** Predefined speech rate steps, in ascending order. */
        @JvmField
        val rateSteps: List<TtsRateValue?> = listOf<TtsRateValue>(
            TtsRateValue(-5f, 0.010f),
            TtsRateValue(-4f, 0.10f),
            TtsRateValue(-3f, 0.25f),
            TtsRateValue(-2f, 0.50f),
            TtsRateValue(-1f, 0.75f),
            TtsRateValue(0f, 1f),
            TtsRateValue(1f, 1.2f),
            TtsRateValue(2f, 1.4f),
            TtsRateValue(3f, 1.6f),
            TtsRateValue(4f, 1.8f),
            TtsRateValue(5f, 2.0f)
        )
        /**
         * This is the single shared manager, and getInstance() returns this same object to Java
         * callers.
         */
        @JvmField
        val instance: SpeechManager = SpeechManager()

        @JvmStatic
        fun getInstance(): SpeechManager = instance
    }
}
