/*
 * Builds voice data for a language from the shared speech manager's engine. The result holds the
 * current voice, switched to the language if needed, plus every installed voice for that language,
 * sorted by country and then by name. Switching the language changes the engine's current language
 * as a side effect.
 */
package app.text;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.practice2.Language;
import app.practice2.TtsVoiceData;

/**
 * Collects the engine's voices for a language; VoiceListLoader runs it on the IO dispatcher. It
 * returns null while the engine is not ready or tts is absent.
 */
public final class LoadVoicesCoroutine {
    public final SpeechManager speechManager;
    public final Language language;

    public LoadVoicesCoroutine(SpeechManager speechManager, Language language) {
        this.speechManager = speechManager;
        this.language = language;
    }

    public final TtsVoiceData load() {
        SpeechManager speechManager = this.speechManager;
        TextToSpeech ttsRef = speechManager.tts;
        boolean ready = speechManager.ready;
        TtsVoiceData ttsVoiceData = null;
        if (ready && ttsRef != null) {
            Voice voice = ttsRef.getVoice();
            Locale locale = voice != null ? voice.getLocale() : null;
            Locale languageLocale = Locale.forLanguageTag(this.language.code);
            String language = locale != null ? locale.getLanguage() : null;
            // Only the language part is compared. For example, a current en-US voice already fits
            // the language code en-GB, since both reduce to en, and no switch happens.
            if (!Objects.equals(language, languageLocale.getLanguage())) {
                // setLanguage returns a negative code when language data is missing or
                // unsupported; the result then carries no current voice.
                if (ttsRef.setLanguage(languageLocale) < 0) {
                    voice = null;
                } else {
                    voice = ttsRef.getVoice();
                }
            }
            Iterable<? extends Voice> voices = ttsRef.getVoices();
            List<Voice> playableVoices;
            // If the engine returns a null voice set, the result uses an empty list.
            if (voices != null) {
                ArrayList<Voice> matchingVoices = new ArrayList<>();
                for (Voice it : voices) {
                    Locale voiceLocale = it.getLocale();
                    // Voices match on language alone, so every regional variant of the language is
                    // listed.
                    if (Objects.equals(voiceLocale != null ? voiceLocale.getLanguage() : null, languageLocale.getLanguage())) {
                        matchingVoices.add(it);
                    }
                }
                // Sorted by name, then (stable) by country, so each country's voices stay in name order.
                matchingVoices.sort(Comparator.comparing(Voice::getName));
                matchingVoices.sort(Comparator.comparing((Voice v) -> v.getLocale() != null ? v.getLocale().getDisplayCountry() : ""));
                playableVoices = matchingVoices;
            } else {
                playableVoices = Collections.emptyList();
            }
            ttsVoiceData = new TtsVoiceData(playableVoices, voice);
        }
        return ttsVoiceData;
    }
}
