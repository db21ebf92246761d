package app.text;

import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import app.practice2.Language;
import app.practice2.TtsVoiceData;
import app.storage2.StorageUtils;
import app.util.ItemComparator;

/**
 * Coroutine that collects the engine's voices for a language. It returns null while the engine is
 * not ready or tts is absent.
 */
public final class LoadVoicesCoroutine extends u8.f_2 implements z8.p_2 {
    public final SpeechManager speechManager;
    public final Language language;

    public LoadVoicesCoroutine(SpeechManager speechManager, Language language, s8.d_2 continuation) {
        super(continuation);
        this.speechManager = speechManager;
        this.language = language;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        return ((LoadVoicesCoroutine) d((j9.s_2) obj, (s8.d_2) obj2)).j(p8.h_2.a);
    }

    @Override
    public final s8.d_2 d(Object obj, s8.d_2 continuation) {
        return new LoadVoicesCoroutine(this.speechManager, this.language, continuation);
    }

    @Override
    public final Object j(Object obj) {
        StorageUtils.throwIfFailure(obj);
        SpeechManager speechManager = this.speechManager;
        TextToSpeech ttsRef = speechManager.tts;
        boolean ready = speechManager.ready;
        TtsVoiceData ttsVoiceData = null;
        if (ready && ttsRef != null) {
            Voice voice = ttsRef.getVoice();
            Locale locale = voice != null ? voice.getLocale() : null;
            // Only the language part is compared, so an en-US voice already counts as matching
            // "en" and the language is not reset.
            Locale languageLocale = Locale.forLanguageTag(this.language.code);
            String language = locale != null ? locale.getLanguage() : null;
            if (!Objects.equals(language, languageLocale.getLanguage())) {
                // A negative result (LANG_MISSING_DATA or LANG_NOT_SUPPORTED) reports the current
                // voice as null.
                if (ttsRef.setLanguage(languageLocale) < 0) {
                    voice = null;
                } else {
                    voice = ttsRef.getVoice();
                }
            }
            Iterable<? extends Voice> voices = ttsRef.getVoices();
            List playableVoices;
            if (voices != null) {
                ArrayList matchingVoices = new ArrayList();
                for (Voice it : voices) {
                    Locale voiceLocale = it.getLocale();
                    // Voices are kept by language only, so every region of that language is
                    // included.
                    if (Objects.equals(voiceLocale != null ? voiceLocale.getLanguage() : null, languageLocale.getLanguage())) {
                        matchingVoices.add(it);
                    }
                }
                playableVoices = q8.i_2.L0((Iterable) q8.i_2.L0(matchingVoices, new ItemComparator(8)), new ItemComparator(9));
            } else {
                playableVoices = q8.k_2.i;
            }
            ttsVoiceData = new TtsVoiceData(playableVoices, voice);
        }
        return ttsVoiceData;
    }
}
