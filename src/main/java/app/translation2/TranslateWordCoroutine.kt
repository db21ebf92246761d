/*
 * As a suspend function, reads the first word's text, the topic's language code and the chosen
 * first language, and returns quietly when any is missing or translateOrNull gives null. Otherwise
 * it swaps the translate button for a progress view and hands the text and both codes to
 * TranslationLoader, whose two callbacks pass their value to a TranslationResultHandler of kind 0
 * or kind 1.
 */
package app.translation2

import android.view.View
import app.cache.AppPreferenceManager
import app.data.translate.TranslationLoader
import com.calvoza.releam.ui.words.addedit.AddOrEditWordView
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import translation.translateOrNull

/**
 * The translate button's work: translates the first word from the topic's language into the
 * first language; the result goes into the second word field, an error under the fields.
 */
class TranslateWordCoroutine(
    private val wordView: AddOrEditWordView,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val text = wordView.mFirstWordEditText.text.toString().translateOrNull() ?: return
        val source = wordView.section?.language?.code ?: return
        val target = AppPreferenceManager.getSelectedFirstLanguage()?.code ?: return
        // Reached only when all three values exist, so an early return leaves the button shown.
        wordView.btnTranslate.visibility = View.GONE
        wordView.btnTranslateProgress.visibility = View.VISIBLE
        TranslationLoader.load(text, source, target,
            { TranslationResultHandler(wordView, 0).handle(it) },
            { TranslationResultHandler(wordView, 1).handle(it) })
    }
}
