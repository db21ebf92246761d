/*
 * Wraps a translateService.translate call for the given text and language pair in a suspend block
 * to run later.
 */
package app.data.translate

import kotlinx.coroutines.CoroutineScope

internal fun loadTranslation(
    sourceLang: String, targetLang: String, text: String
): suspend CoroutineScope.() -> Any? = {
    translateService.translate(text, sourceLang, targetLang, "text", "base")
}
