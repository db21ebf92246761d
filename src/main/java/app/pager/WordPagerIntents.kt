/*
 * Builds the launch Intent for WordPagerActivity from a word list, its topic and a list-state
 * number, under key constants shared with the activity so both sides agree.
 */
package app.pager

import android.app.Activity
import android.content.Intent
import app.practice2.Topic
import app.practice2.Word
import com.calvoza.releam.ui.words.learn.WordPagerActivity

/**
 * Builds the intent that opens the card pager on a topic's words; WordPagerActivity reads the same
 * keys.
 */
object WordPagerIntents {
    const val EXTRA_WORD_LIST = "com.releam.wordPagerActivity.wordList"
    const val EXTRA_SECTION_ID = "com.releam.wordPagerActivity.sectionId"
    const val EXTRA_WORD_LIST_STATE = "com.releam.wordPagerActivity.wordListState"

    @JvmStatic
    fun newIntent(activity: Activity, words: List<Word>, section: Topic, wordListState: Int): Intent =
        Intent(activity, WordPagerActivity::class.java)
            .putExtra(EXTRA_WORD_LIST, ArrayList(words))
            .putExtra(EXTRA_SECTION_ID, section)
            .putExtra(EXTRA_WORD_LIST_STATE, wordListState)
}
