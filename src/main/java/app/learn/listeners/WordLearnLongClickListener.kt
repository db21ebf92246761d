/*
 * Opens the voice settings dialog on a long tap of a TTS button, casting its owner by kind to a
 * word pager fragment or a listening practice card. Every branch dismisses and clears the owner's
 * popup and stops if the section has no language. Otherwise it stores a preference flag marking
 * the settings as opened, shows the dialog under one shared tag and logs an analytics event.
 */
package app.learn.listeners

import app.tts.LearnSettings
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import analytics.AnalyticsEvent
import app.cache.AppPreferenceManager
import app.practice.words.ListeningTrainingCard
import app.storage2.StorageUtils

/**
 * Long click on a TTS button: opens the voice settings dialog. [kind] 0 is for a
 * [ArchiveWordPagerFragment], 1 for a [app.tts.WordPagerFragment], any other value for a [ListeningTrainingCard].
 */
class WordLearnLongClickListener(val owner: Any, val kind: Int) : View.OnLongClickListener {

    /**
     * Every path returns true, so the long tap is consumed and no ordinary click follows it.
     */
    override fun onLongClick(view: View): Boolean {
        when (kind) {
            0 -> {
                // If kind and owner type don't match, this cast throws ClassCastException.
                val fragment = owner as ArchiveWordPagerFragment
                with(fragment) {
                    // Dismiss the popup first
                    hintPopup?.dismiss()
                    hintPopup = null

                    // With no language the popup is still dismissed, but no flag is stored and no
                    // dialog opens.
                    val lang = mSection.language ?: return true
                    // This flag makes WordLearnClickListener stop showing its voice settings hint.
                    AppPreferenceManager.getPreferences().edit {
                        putBoolean("com.releam.AppPreferenceManager.TTS_SETTINGS_OPENED", true)
                    }
                    LearnSettings.newInstance(mWord, lang)
                        .show(
                            requireActivity().supportFragmentManager,
                            "com.calvoza.releam.ui.words.learn.wordListFragment.VOICE_SETTINGS_DIALOG"
                        )
                    StorageUtils.logEvent(
                        AnalyticsEvent.OPEN_TTS_SETTINGS,
                        null
                    )
                }
            }
            1 -> {
                val fragment = owner as app.tts.WordPagerFragment
                fragment.run {
                    // Dismiss the popup first
                    popupWindow?.dismiss()
                    popupWindow = null

                    val lang = mSection.language ?: return true
                    AppPreferenceManager.getPreferences().edit {
                        putBoolean("com.releam.AppPreferenceManager.TTS_SETTINGS_OPENED", true)
                    }
                    LearnSettings.newInstance(mWord, lang)
                        .show(
                            requireActivity().supportFragmentManager,
                            "com.calvoza.releam.ui.words.learn.wordListFragment.VOICE_SETTINGS_DIALOG"
                        )
                    StorageUtils.logEvent(
                        AnalyticsEvent.OPEN_TTS_SETTINGS,
                        null
                    )
                }
            }
            else -> {
                val card = owner as ListeningTrainingCard
                card.run {
                    // Dismiss the popup first
                    popupWindow?.dismiss()
                    popupWindow = null

                    val lang = mParentSection.language ?: return true
                    AppPreferenceManager.getPreferences().edit {
                        // Practice cards store a flag separate from the two learn branches, so
                        // opening the settings here leaves the learn hint unaffected.
                        putBoolean("com.releam.AppPreferenceManager.PRACTICE_TTS_SETTINGS_OPENED", true)
                    }
                    // The dialog is shown through the card's context, which must be an
                    // AppCompatActivity for this cast to succeed.
                    LearnSettings.newInstance(cardModel.word, lang)
                        .show(
                            (context as AppCompatActivity).supportFragmentManager,
                            "com.calvoza.releam.ui.words.learn.wordListFragment.VOICE_SETTINGS_DIALOG"
                        )
                    StorageUtils.logEvent(
                        AnalyticsEvent.OPEN_TTS_SETTINGS,
                        null
                    )
                }
            }
        }

        // Consumed
        return true
    }
}
