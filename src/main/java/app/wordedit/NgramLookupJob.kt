/*
 * Waits a fixed delay and then checks two things: that the coroutine is still active and that the
 * input still holds the text the lookup started with. If both hold, it splits that text into
 * phrases, shows the chart's loading state and requests n-gram data for them. The reply goes
 * through NgramsCallback to showNgrams with the phrase list, or to showNgramsError.
 */
package app.wordedit

import android.view.View
import app.cache.ServiceProvider
import app.ngrams.NgramLanguage
import app.ngrams.NgramsCallback
import books.BooksApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlin.coroutines.Continuation

// Delayed lookup: runs only if the input still holds the phrases it was started for
class NgramLookupJob(
    private val view: NgramChartView,
    private val originalPhrases: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = with(view) {
    delay(NgramChartView.LOOKUP_DELAY_MS)
    if (scope.isActive) {
        val currentPhrases = phrasesInput.text.toString()
        // Compares the input with the text captured when the job was made. If the user typed again
        // during the delay, this lookup does nothing.
        if (currentPhrases == originalPhrases) {
            val phraseList = NgramChartView.splitPhrases(originalPhrases)
            if (!phraseList.isEmpty()) {
                chart.visibility = View.INVISIBLE
                progressBar.visibility = View.VISIBLE
                phraseNotFoundText.visibility = View.GONE
                chartErrorText.visibility = View.GONE

                // The phrase list is stored on the view before the request is sent.
                phrases = phraseList
                val ngramsApi = lazy { ServiceProvider.booksApiHolder.invoke() as BooksApi }
                val query = phraseList.joinToString(",")
                // Matches the view's languageCode against each NgramLanguage code, and a request
                // is made only when one of them matches.
                val language = NgramLanguage.values().firstOrNull { it.code == languageCode }
                if (language != null) {
                    // Asks for the years 2000 to 2022 with the phrases joined by commas. For
                    // example, the phrases cat and dog give the query "cat,dog".
                    ngramsApi.value.fetchNgrams(query, 2000, 2022, language.corpus, 0)
                        .enqueue(NgramsCallback({ showNgramsError() }, { showNgrams(phraseList, it) }))
                }
            }
        }
    }
    }
}
