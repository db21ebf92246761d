/*
 * Pairs a list of text-to-speech voices with a default voice, as a value compared on both.
 */
package app.practice2;

import android.speech.tts.Voice;

import w8.Checks;

import java.util.List;

public final class TtsVoiceData {
	public final List<Voice> voices;
	public final Voice defaultVoice;

	public TtsVoiceData(List<Voice> voices, Voice defaultVoice) {
		this.voices = voices;
		this.defaultVoice = defaultVoice;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof TtsVoiceData)) return false;
		TtsVoiceData that = (TtsVoiceData) o;
		return Checks.areEqual(voices, that.voices) && Checks.areEqual(defaultVoice, that.defaultVoice);
	}

	@Override
	public int hashCode() {
		int result = voices.hashCode();
		// A null default voice is allowed and hashes as 0, but voices must be non-null because its
		// hashCode is called directly.
		result = 31 * result + (defaultVoice != null ? defaultVoice.hashCode() : 0);
		return result;
	}

	@Override
	public String toString() {
		return "TtsVoiceData(voices=" + voices + ", defaultVoice=" + defaultVoice + ")";
	}
}
