/*
 * Relays speech engine progress. Finished and failed utterances go to the auto player, while start
 * and error events for the manager's own fixed utterance id update the manager's state, and those
 * errors are also logged with their code.
 */
package app.text;

import android.speech.tts.UtteranceProgressListener;

import java.util.Objects;

import analytics.AnalyticsEvent;
import app.analytics.AnalyticsParam;
import app.storage2.StorageUtils;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final SpeechManager manager;

    public TtsProgressListener(SpeechManager speechManager) {
        this.manager = speechManager;
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onDone(String utteranceId) {
        autoplay.AutoPlayer.onUtteranceDone(utteranceId);
    }

    /**
     * The framework's default two-argument onError would forward here, but the override below
     * replaces it without calling super.
     */
    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId) {
        if (Objects.equals(utteranceId, "com.calvoza.releam.ui.util.TtsManager")) {
            this.manager.notifyState(TtsInitListener2::onInitFailed);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onStart(String utteranceId) {
        if (Objects.equals(utteranceId, "com.calvoza.releam.ui.util.TtsManager")) {
            this.manager.notifyState(TtsInitListener2::onInitialized);
        }
    }

    @Override // android.speech.tts.UtteranceProgressListener
    public final void onError(String utteranceId, int errorCode) {
        // The auto player is told about every failed utterance, whatever its id, before the
        // manager's own id is checked.
        autoplay.AutoPlayer.onUtteranceDone(utteranceId);
        if (Objects.equals(utteranceId, "com.calvoza.releam.ui.util.TtsManager")) {
            this.manager.notifyState(TtsInitListener2::onInitFailed);
            StorageUtils.logEventWithParams(AnalyticsEvent.TTS_ERROR, new kotlin.Pair<>(AnalyticsParam.ERROR_CODE, String.valueOf(errorCode)));
        }
    }
}
