/*
 * Lets the user pick a native language and a language to learn, starting from defaults taken from
 * the device locale. The two choices are shown as a name and flag, and are updated from results
 * returned by a picker screen. They are kept across recreation through the saved-instance bundle.
 * A note about predefined cards is hidden when both choices are equal, and otherwise its text
 * depends on whether the pair is supported. While a shared loader reports loading, a progress
 * dialog is shown and a callback is registered with the loader until the activity is destroyed.
 */
package com.calvoza.releam.ui.language

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.BaseActivity
import app.binding.LanguageSelectBaseBinding
import app.ui.dialog.DialogCancelListener
import app.core.MathFunction
import app.ui.dialog.ReleamDialogBuilder
import app.ui.dialog.ThemedDialog
import app.ui.language.LoadCallback
import app.ui.language.LanguagesSettingsClickListener as SetupClickListener
import common.AppUtils
import app.practice2.Language
import languagedata.LanguageCheckHelper
import com.calvoza.releam.R
import java.util.Locale

class LanguagesSettingsActivity : BaseActivity() {
    var languageDialog: ThemedDialog? = null
    /**
     * The same instance is registered in onCreate and removed in onDestroy, so removal matches
     * registration.
     */
    @JvmField
    val loadCallback = LoadCallback(this)
    @JvmField
    var firstLanguage: Language
    @JvmField
    var learnLanguage: Language

    /**
     * This runs at construction, before onCreate. Example: a device locale of pt_BR is tried as
     * "pt-br", then as "pt", and falls back to English if neither is found.
     */
    init {
        var lang = Locale.getDefault().language.lowercase() + "-" + Locale.getDefault().country.lowercase()
        var findLanguge = AppUtils.findLanguage(lang)
        if (findLanguge == null) {
            lang = Locale.getDefault().language.lowercase()
            findLanguge = AppUtils.findLanguage(lang)
            if (findLanguge == null) {
                findLanguge = ENGLISH
            }
        }
        firstLanguage = findLanguge
        // The learn default differs from the native one: English speakers get Spanish, and
        // everyone else gets English.
        learnLanguage = if (firstLanguage.code == ENGLISH.code) {
            SPANISH
        } else ENGLISH
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            // Request code 2 updates the native language and 1 updates the learn language. An OK
            // result for either code must carry the language extra, because a null cast to
            // Language throws.
            if (requestCode == LANGUAGE_SELECT_FIRST) {
                val language = data?.getSerializableExtra(RESULT_LANGUAGE_KEY) as Language
                binding.firstLanguageTitle.text = language.nativeName
                binding.firstLanguageIcon.setImageResource(language.getFlagResId(this))
                firstLanguage = language
            }
            if (requestCode == LANGUAGE_SELECT_SECOND) {
                val language = data?.getSerializableExtra(RESULT_LANGUAGE_KEY) as Language
                binding.learnLanguageText.text = language.nativeName
                binding.learnLanguageIcon.setImageResource(language.getFlagResId(this))
                learnLanguage = language
            }
            // This is recomputed after either choice changes, and repeats the logic in onCreate.
            binding.predefinedCardsInfo.visibility =
                if (firstLanguage == learnLanguage) View.GONE else View.VISIBLE

            binding.predefinedCardsInfo.text = if (LanguageCheckHelper.isLanguagePairSupported(firstLanguage, learnLanguage)) {
                getText(R.string.predefined_cards_exist_info)
            } else getText(R.string.predefined_cards_not_exist_info)
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restored choices replace the locale defaults before the views are filled from them.
        if (savedInstanceState != null) {
            val serializable = savedInstanceState.getSerializable(KEY_FIRST_LANGUAGE)
            if (serializable != null) {
                firstLanguage = serializable as Language
            }
        }
        if (savedInstanceState != null) {
            val serializable = savedInstanceState.getSerializable(KEY_LEARN_LANGUAGE)
            if (serializable != null) {
                learnLanguage = serializable as Language
            }
        }
        binding.learnLanguageHeading.text = getString(R.string.setup_language_format, getString(R.string.language_you_want_to_learn))
        binding.firstLanguageHeading.text = getString(R.string.setup_language_format, getString(R.string.your_native_language))
        // The integer passed to the shared click listener tells apart the learn frame (0), the
        // native frame (1) and the next button (2).
        binding.learnLanguageFrame.setOnClickListener(SetupClickListener(this, 0))
        binding.firstLanguageFrame.setOnClickListener(SetupClickListener(this, 1))
        binding.firstLanguageTitle.text = firstLanguage.nativeName
        binding.firstLanguageIcon.setImageResource(firstLanguage.getFlagResId(this))
        binding.learnLanguageText.text = learnLanguage.nativeName
        binding.learnLanguageIcon.setImageResource(learnLanguage.getFlagResId(this))
        binding.nextButton.setOnClickListener(SetupClickListener(this, 2))
        binding.predefinedCardsInfo.visibility = if (firstLanguage == learnLanguage) View.GONE else View.VISIBLE
        binding.predefinedCardsInfo.text = if (LanguageCheckHelper.isLanguagePairSupported(firstLanguage, learnLanguage)) {
            getText(R.string.predefined_cards_exist_info)
        } else getText(R.string.predefined_cards_not_exist_info)
        // A load still running when the activity is recreated gets its progress dialog shown
        // again, and the new callback is attached to it.
        if (MathFunction.getCInstance().getLoading()) {
            showLanguageDialog()
            MathFunction.getCInstance().setActivity(loadCallback)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        MathFunction.getCInstance().removeActivity(loadCallback)
    }

    public override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(KEY_FIRST_LANGUAGE, firstLanguage)
        outState.putSerializable(KEY_LEARN_LANGUAGE, learnLanguage)
    }

    /**
     * The cast holds because createBinding inflates activity_setup.
     */
    override val binding: LanguageSelectBaseBinding
        get() = super.binding as LanguageSelectBaseBinding

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, R.layout.activity_setup, null, false)
    }

    fun showLanguageDialog() {
        // Any earlier dialog is dismissed so that only one progress dialog is shown at a time.
        if (languageDialog != null) {
            languageDialog!!.dismiss()
        }
        languageDialog = ReleamDialogBuilder(this).apply {
            dimBackground = true
            // The dialog cannot be dismissed by touching outside it.
            touchOutside = false
            // Stopping the progress dialog leaves the load running; its task closes the screen.
            cancelListener = DialogCancelListener { }
        }.show()
    }

    companion object {
        private const val KEY_FIRST_LANGUAGE = "key_first_language"
        private const val KEY_LEARN_LANGUAGE = "key_learn_language"
        private const val RESULT_LANGUAGE_KEY = "RESULT_LANGUAGE_KEY"
        /**
         * These are the request codes checked in onActivityResult.
         */
        private const val LANGUAGE_SELECT_FIRST = 2
        private const val LANGUAGE_SELECT_SECOND = 1

        @JvmField
        val ENGLISH: Language = AppUtils.findLanguage("en")!!
        @JvmField
        val SPANISH: Language = AppUtils.findLanguage("es")!!
    }
}
