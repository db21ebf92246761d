/*
 * Completes speech engine setup for the manager. On success it marks the manager ready, sets
 * normal pitch and rate and attaches the manager's progress listener; otherwise it logs an error
 * and marks the manager not ready.
 */
package app.text;

import android.speech.tts.TextToSpeech;

import analytics.AnalyticsEvent;
import analytics.SortOption;
import app.storage2.StorageUtils;

public final class TtsInitListener implements TextToSpeech.OnInitListener {
    public final SpeechManager manager;

    public TtsInitListener(SpeechManager speechManager) {
        this.manager = speechManager;
    }

    @Override // android.speech.tts.TextToSpeech.OnInitListener
    public final void onInit(int status) {
        SpeechManager speechManager = this.manager;
        TextToSpeech textToSpeech = speechManager.tts;
        // Status 0 is TextToSpeech.SUCCESS; a manager with no engine is also treated as a failure.
        if (status == 0 && textToSpeech != null) {
            speechManager.ready = true;
            textToSpeech.setPitch(1.0f);
            textToSpeech.setSpeechRate(1.0f);
            textToSpeech.setOnUtteranceProgressListener(speechManager.progressListener);
            return;
        }
        StorageUtils.logEventWithValue(AnalyticsEvent.TTS_ERROR, SortOption.NOT_INITIALIZED);
        speechManager.ready = false;
    }
}
