/*
 * Fetches a translation on the IO dispatcher and memoises each non-empty result by text, source
 * and target. A cached key calls onResult at once without a request. Failures and empty answers go
 * to onError and are not stored, so the same request is tried again next time.
 * CancellationException is rethrown rather than reported, so a cancelled caller is not sent an
 * error message.
 */
package app.data.translate

import app.translation.TranslationCacheKey
import com.calvoza.releam.internet.translate.dto.TranslateResponseBody
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Translates one text from source to target. Results are kept per TranslationCacheKey, so the
 * same request is sent only once.
 */
object TranslationLoader {
    /**
     * Private and never cleared here, so it grows with each distinct successful request.
     */
    private val cache = HashMap<TranslationCacheKey, String>()

    /**
     * Passes the translated text to onResult, or a message to onError when the request fails or
     * the answer holds no translation.
     */
    suspend fun load(
        text: String, source: String, target: String,
        onResult: (String) -> Unit, onError: (String) -> Unit
    ) {
        val key = TranslationCacheKey(text, source, target)
        cache[key]?.let { return onResult(it) }
        val translated = try {
            val body = withContext(Dispatchers.IO) { loadTranslation(source, target, text)(this) }
            (body as? TranslateResponseBody)?.data?.translations?.firstOrNull()?.translatedText
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return onError(e.message ?: e.toString())
        }
        if (translated.isNullOrEmpty()) {
            onError("No translation")
        } else {
            cache[key] = translated
            onResult(translated)
        }
    }
}
