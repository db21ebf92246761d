/*
 * A dialog fragment built around a rate slider and a voice list. newInstance puts the word and
 * language into the arguments, and onCreateDialog reads them back. While the voices load in the
 * lifecycle scope a progress view is shown, and onVoicesLoaded swaps it for the list. Voice taps
 * and finished previews go through the adapter. The OK button writes the speed and voice name into
 * preferences, and destroying the fragment stops any speech.
 */
package app.tts

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.binding.SliderListBaseBinding
import app.cache.AppPreferenceManager
import app.learn.listeners.TtsInitCallback
import app.practice2.Language
import app.practice2.Word
import app.text.SpeechManager
import app.text.TtsRateValue
import app.topic.ImportAction
import com.calvoza.releam.R
import kotlinx.coroutines.launch

/**
 * The voice settings dialog: the speech rate slider and the engine's voices for a word's language.
 * A voice tap speaks the word with that voice (ImportAction kind 5) and keeps it for the language;
 * the rate is kept when the dialog closes.
 */
class LearnSettings : DialogFragment() {
    lateinit var binding: SliderListBaseBinding
    lateinit var word: Word
    lateinit var language: Language

    @JvmField
    val ttsCallback = TtsInitCallback(this, 1)

    /** Voice rows; every tap goes to the preview presenter. */
    val voicesAdapter = VoiceSettingsAdapter(ImportAction(this, 5))

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Both arguments must be present: requireArguments throws when there is no bundle, and the
        // cast fails on a missing or wrongly typed value.
        word = requireArguments().getSerializable("word") as Word
        language = requireArguments().getSerializable("language") as Language
        binding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_tts_settings, null, false)
        // The slider shows the step nearest the saved rate, so a rate between steps snaps to one;
        // with steps at rates 1.0 and 1.25, a saved 1.1 shows the 1.0 step.
        binding.slider.value = rateStep(AppPreferenceManager.getTtsSpeed()).value
        // The list stays hidden behind the progress view until the loader calls onVoicesLoaded.
        binding.progress.visibility = View.VISIBLE
        binding.voiceList.visibility = View.GONE
        // Launched in the fragment's lifecycle scope, so the load is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { VoiceListLoader(this@LearnSettings).load() }
        // Only the OK button saves; any other way of closing leaves the stored rate and voice as
        // they were.
        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(android.R.string.ok) { _, _ -> applyPreferences(this) }
            .create()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the shared speech engine so that a voice preview does not go on talking after the
        // dialog is gone.
        SpeechManager.getInstance().stop()
    }

    /** Shows the list once VoiceListLoader has filled it. */
    fun onVoicesLoaded() {
        binding.progress.visibility = View.GONE
        binding.voiceList.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_MODE = 0

        @JvmStatic
        fun newInstance(word: Word, language: Language): LearnSettings = LearnSettings().apply {
            arguments = Bundle().apply {
                putSerializable("word", word)
                putSerializable("language", language)
            }
        }

        /** The predefined rate step nearest to [rate]. */
        @JvmStatic
        fun rateStep(rate: Float): TtsRateValue =
            SpeechManager.rateSteps.filterNotNull().minBy { kotlin.math.abs(it.rate - rate) }

        /** The rate step of a slider position. */
        @JvmStatic
        fun rateFor(value: Float): TtsRateValue =
            SpeechManager.rateSteps.filterNotNull().minBy { kotlin.math.abs(it.value - value) }

        /** A preview ended: the rows stop showing progress. */
        @JvmStatic
        fun onTtsInitFinished(settings: LearnSettings) {
            // Refreshing the adapter is how the rows drop their progress state once a preview
            // ends.
            settings.voicesAdapter.refresh()
        }

        /** Keeps the slider's rate and the selected voice's name for the language. */
        @JvmStatic
        fun applyPreferences(settings: LearnSettings) {
            // One editor collects both values, and apply writes them together without waiting for
            // the disk.
            val editor = AppPreferenceManager.getPreferences().edit()
            // rateFor picks the step whose slider value is closest, so a slider resting between
            // two steps saves the nearer step's rate, never a raw value.
            editor.putFloat("com.releam.AppPreferenceManager.TTS_SPEED", rateFor(settings.binding.slider.value).rate)
            // With no voice selected, the voice key for this language keeps its old value.
            settings.voicesAdapter.selectedItem()?.let {
                // The key ends with the language code, so each language keeps its own voice; the
                // cast fails if the selected item is not a VoiceSettingsItem.
                editor.putString("com.releam.AppPreferenceManager.TTS_NAME_" + settings.language.code, (it as VoiceSettingsItem).voiceName)
            }
            editor.apply()
        }
    }
}
