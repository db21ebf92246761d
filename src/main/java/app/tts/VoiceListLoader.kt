/*
 * Loads the text-to-speech voices for the language passed to the LearnSettings fragment and shows
 * them in its voice list. Voices are fetched on the IO dispatcher, grouped and labelled by
 * country, flattened into one list and handed to the fragment's adapter. The saved or default
 * voice is preselected before the adapter is attached and the fragment is notified. If no voice
 * data comes back, an empty-state message replaces the list.
 */
package app.tts

import android.view.View
import app.practice2.Language
import app.practice2.TtsVoiceData
import app.cache.AppPreferenceManager
import app.text.LoadVoicesCoroutine
import app.text.SpeechManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 音声合成の音声一覧の読み込み
 */
class VoiceListLoader(private val fragment: LearnSettings) {

    suspend fun load() {
        // A missing "language" argument, or one of another type, makes this cast throw.
        val language = fragment.requireArguments().getSerializable("language") as Language

        val speechManager = SpeechManager.getInstance()
        // Only the voice query runs on IO; the suspend function then resumes on the caller's
        // context, where the views below are touched.
        val ttsVoiceData: TtsVoiceData? = withContext(Dispatchers.IO) {
            LoadVoicesCoroutine(speechManager, language).load()
        }


        if (ttsVoiceData != null) {
            val adapter = fragment.voicesAdapter

            /**
             * 国ごとに音声をまとめ、リスト項目に変換
             */
            val groupedVoices = ttsVoiceData.voices
                .groupBy { it.locale.displayCountry }
                .mapValues { (_, voices) ->
                    voices.mapIndexed { index, voice ->
                        VoiceSettingsItem(
                            "${voice.locale.displayCountry} #${index + 1}",
                            voice.locale.displayLanguage,
                            voice.name,
                            // ネットワーク接続が必要、または未インストールの音声
                            SpeechManager.getInstance().run {
                                voice.isNetworkConnectionRequired || voice.features.contains("notInstalled")
                            }
                        )
                    }
                }

            // groupBy keeps countries in first-seen order, so voices US, UK, US become "United
            // States #1", "United States #2", "United Kingdom #1".
            val voiceList = arrayListOf<VoiceSettingsItem>()
            groupedVoices.values.forEach {
                voiceList.addAll(it)
            }

            adapter.submitItems(voiceList)

            /**
             * 選択されている音声名のリスト内での位置を探索
             */
            val position = adapter.currentItems().indexOfFirst {
                val voiceName = (it as VoiceSettingsItem).voiceName
                // A saved voice name for the language takes precedence, and the engine's default
                // voice is the fallback.
                val defaultVoiceName = AppPreferenceManager
                    .getTtsName(language.code) ?: ttsVoiceData.defaultVoice?.name

                voiceName == defaultVoiceName
            }

            // indexOfFirst gives -1 when nothing matches, and then no item is selected.
            if (position != -1) {
                adapter.selectItem(position)
            }

            fragment.binding.voiceList.adapter = adapter
            fragment.onVoicesLoaded()

        } else {
            // A null result shows the empty message and hides both the list and the progress
            // indicator.
            val binding = fragment.binding
            binding.tvVoicesEmpty.visibility = View.VISIBLE
            binding.voiceList.visibility = View.GONE
            binding.progress.visibility = View.GONE
        }
    }
}
