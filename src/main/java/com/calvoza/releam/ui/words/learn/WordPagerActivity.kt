/*
 * Shows one section's words as swipeable cards in a ViewPager, taking the word list, the section
 * and an integer list state from the launching intent. onCreate builds the pager, opens it at the
 * word whose id is stored in WordActivity.lastSectionId, and sets up the window fades and
 * shared-element transitions. The practice menu item starts PracticingActivity with request code
 * 1. Its result is applied to the words list, either by updating learned flags or by removing
 * words; the adapter is then notified, the position restored and the current word's id written
 * back to WordActivity.lastSectionId. The mode item flips a stored preference and recreates the
 * activity, so the menu icon and the cards are rebuilt.
 */
package com.calvoza.releam.ui.words.learn

import analytics.AnalyticsEvent
import android.app.Activity
import android.app.Instrumentation
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.transition.Fade
import android.transition.TransitionInflater
import android.transition.TransitionSet
import android.view.Menu
import android.view.MenuItem
import androidx.core.app.ActivityCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import tts.CardPageTransformer
import androidx.viewpager.widget.ViewPager
import base.BaseActivity
import app.binding.ShadowPagerBaseBinding
import app.cache.AppPreferenceManager
import util.hideKeyboard
import com.calvoza.releam.R
import com.calvoza.releam.ui.words.practicing.PracticingActivity
import app.practice2.Topic as Section
import app.practice2.Word
import events.PageCountEvent
import events.StickyEvents
import app.text.SpeechManager
import app.learn.listeners.ArchiveCardTransitionListener
import app.learn.listeners.PagerHostHolder
import app.learn.listeners.PagerPageListener
import app.learn.listeners.PhotoPagerAdapter
import app.transition.ReleamSharedElementCallback
import practice.PracticeType
import app.storage2.StorageUtils
import app.tasks.RunnableTask
import app.tts.WordPagerFragment
import tts.WordPagerTransitions

class WordPagerActivity : BaseActivity() {
    lateinit var mViewPager: ViewPager
    @JvmField var pendingTransition: WordPagerFragment? = null
    var sharedElementCallback: ArchiveCardTransitionListener? = null
    var isPostponed = false
    lateinit var mParentSection: Section
    /**
     * onActivityResult edits this list in place and then notifies the adapter before moving the
     * pager; findWordPosition and the practice item also read it.
     */
    @JvmField var words: ArrayList<Word> = ArrayList()
    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(layoutInflater, R.layout.activity_pager, null, false)

    override val binding: ShadowPagerBaseBinding
        get() = super.binding as ShadowPagerBaseBinding

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are required: a missing or differently typed value makes these casts throw,
        // and onCreate fails.
        words =
            intent.getSerializableExtra("com.releam.wordPagerActivity.wordList") as ArrayList<Word>
        mParentSection = intent.getSerializableExtra("com.releam.wordPagerActivity.sectionId") as Section

        // With the default 0, a practice result neither updates nor removes any word; only the
        // pager position is refreshed.
        wordListState = intent.getIntExtra("com.releam.wordPagerActivity.wordListState", 0)
        itemPositionFormat = getString(R.string.item_position_format)

        with(binding.toolbarPager) {
            title = mParentSection.text
            setSupportActionBar(this)
        }

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
        }

        mViewPager = binding.vpagerWord
        mViewPager.apply {
            setPageTransformer(false, CardPageTransformer())
            mPagerAdapter = PhotoPagerAdapter(
                this@WordPagerActivity,
                this@WordPagerActivity.supportFragmentManager,
                1
            )
            // The adapter must be set before currentItem, because ViewPager ignores a current item
            // change while it has no adapter or an empty one.
            adapter = mPagerAdapter
            // findWordPosition returns 0 when the stored id is not in the list, so the pager then
            // opens on the first card.
            currentItem = findWordPosition(WordActivity.lastSectionId)
            // The listener is registered after the initial position is set, so that jump is not
            // reported to it.
            addOnPageChangeListener(
                PagerPageListener(
                    this@WordPagerActivity,
                    1
                )
            )
        }

        // Keep the status bar and the app bar out of the window fade
        Fade().let {
            it.excludeTarget(android.R.id.statusBarBackground, true)
            it.excludeTarget(R.id.app_bar_layout_pager, true)
            // The same Fade instance serves as both the enter and the exit transition, so the
            // exclusions added through window.enterTransition below also change the exit fade.
            window.enterTransition = it
            window.exitTransition = it
        }

        if (savedInstanceState == null) {
            isPostponed = true
        }

        ActivityCompat.postponeEnterTransition(this)
        // Shared elements are paired by transition name, so for the app bar to be shared, the
        // launching screen must give its app bar this same string.
        binding.appBarLayout.transitionName = "com.calvoza.releam.ui.words.learn.APP_BAR_TRANSITION_NAME"

        val exitTransition = TransitionInflater.from(this)
            .inflateTransition(R.transition.shared_element_transition)
        (exitTransition as TransitionSet).addTransition(
            WordPagerTransitions.sharedElementTransition
        )

        window.sharedElementEnterTransition = exitTransition
        // Disable Window Animators for status & navigation bars for Enter Transition
        window.enterTransition?.apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        // Disable Window Animators for status & navigation bars for Return Transition
        window.returnTransition?.apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        // Set Shared Element Enter Transition Callback
        setEnterSharedElementCallback(ReleamSharedElementCallback(
            PagerHostHolder(
                this@WordPagerActivity,
                1
            )
        ))
    }

    var itemPositionFormat: String = ""

    lateinit var mPagerAdapter: PhotoPagerAdapter
    var wordListState = 0

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_OK, such as a cancelled practice, leaves the list and the
        // pager untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1 -> {
                // Both extras are optional: a null intent or a missing changed-words list skips
                // all updates below, while a missing current word sends the pager to position 0.
                val affectedWords = data?.getSerializableExtra("com.calvoza.releam.ui.words.training.EXTRA_CHANGED_WORDS") as List<Word>?
                val currentWord = data?.getSerializableExtra("com.calvoza.releam.ui.words.training.EXTRA_CURRENT_ITEM") as Word?
                if (affectedWords != null) {
                    // State 3 keeps every word and only copies the learned flag onto each entry
                    // that equals a changed word, so the page count stays the same.
                    if (wordListState == 3) {
                        for (affectedWord in affectedWords) {
                            for (word in words) {
                                if (word == affectedWord) {
                                    word.learned = affectedWord.learned
                                }
                            }
                        }
                    } else {
                        // For any state other than 1 or 2, this stays null and nothing is removed.
                        var wordsToRemove: List<Word>? = null
                        var textRes = 0
                        when (wordListState) {
                            1 -> {
                                // Example: in state 1 with changed words A (not learned) and B
                                // (learned), only A is removed, and the plural text is built for a
                                // count of 1.
                                wordsToRemove = affectedWords.filter { !it.learned }
                                textRes = R.plurals.words_was_marked_as_not_learned
                            }
                            2 -> {
                                wordsToRemove = affectedWords.filter { it.learned }
                                textRes = R.plurals.words_was_marked_as_learned
                            }
                        }
                        if (wordsToRemove != null && wordsToRemove.isNotEmpty()) {
                            words.removeAll(wordsToRemove)
                            // The size is passed twice: once to pick the plural form and once as
                            // the format argument.
                            val text: String = resources.getQuantityString(textRes, wordsToRemove.size, wordsToRemove.size)
                            val longRunning = RunnableTask(
                                this,
                                text,
                                16
                            )
                            val pager = mViewPager
                            // The task is posted to a Handler on the calling thread, so it runs
                            // only after this callback has returned.
                            Handler().post(longRunning)
                        }
                    }

                    if (words.isEmpty()) {
                        // finish only schedules closing; the code below still runs on the empty
                        // list, leaving position 0 and setting lastSectionId to -1.
                        finish()
                    }
                    // This stays 0 when currentWord is null or was removed, so the pager then
                    // falls back to the first card.
                    var currentWordPosition = 0

                    for (i in words.indices) {
                        if (words[i] == currentWord) {
                            currentWordPosition = i
                            break
                        }
                    }
                    // The adapter is notified after the list edits and before the pager is moved,
                    // so the move uses the current page count.
                    mPagerAdapter.notifyDataSetChanged()
                    mViewPager.setCurrentItem(currentWordPosition, false)
                    val currentItem: Int = mViewPager.currentItem
                    // Example: after every word has been removed, currentItem 0 is not in the
                    // empty indices, and -1 is stored.
                    WordActivity.lastSectionId =
                        if (currentItem in words.indices) words[currentItem].id else -1
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.pager_words, menu)

        // While the flip preference is on, the regular-mode icon is shown, and while it is off,
        // the flip-mode icon is shown; change_mode toggles the same key.
        val drawable = if (AppPreferenceManager.getPreferences().getBoolean(
                "com.releam.AppPreferenceManager.PAGER_FLIP_MODE", false)
        ) R.drawable.ic_card_regular_mode else R.drawable.ic_card_flip_mode
        val item = menu.findItem(R.id.change_mode)
        item.setIcon(drawable)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val result = when (item.itemId) {
            R.id.training_pager_word -> {
                val pos = mViewPager.currentItem
                val words = words

                // With an empty list, the practice screen is started with a null word but still
                // receives the whole list.
                val currentWord = if (pos in words.indices) words[pos] else null

                val i = Intent(this@WordPagerActivity, PracticingActivity::class.java)
                i.putExtra("com.releam.wordPagerActivity.word", currentWord)
                i.putExtra("com.releam.wordPagerActivity.wordList", words)
                i.putExtra("com.releam.wordPagerActivity.sectionId", mParentSection)
                val mode = PracticeType.FREE
                i.putExtra("com.releam.wordPagerActivity.type", mode)
                // Request code 1 is the only code that onActivityResult handles.
                startActivityForResult(i, 1)
                StorageUtils.logEvent(AnalyticsEvent.OPEN_PRACTICE_FROM_CARD, null)

                true
            }
            R.id.change_mode -> {
                val flipMode = !AppPreferenceManager.getPreferences().getBoolean(
                    "com.releam.AppPreferenceManager.PAGER_FLIP_MODE", false)
                AppPreferenceManager.getPreferences().edit().putBoolean(
                    "com.releam.AppPreferenceManager.PAGER_FLIP_MODE", flipMode).apply()
                // The pager fades to transparent over 200 ms, and the activity is then recreated,
                // so onCreate and onCreateOptionsMenu run again and read the new preference value.
                StorageUtils.cancelAndAnimate(mViewPager).run {
                    setDuration(200L)
                    alpha(0f)
                    withEndAction { recreate() }
                }
                true
            }
            android.R.id.home -> {
                ActivityCompat.finishAfterTransition(this)
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return result
    }

    override fun onStart() {
        super.onStart()
        val pageCount: Int = mPagerAdapter.count
        StickyEvents.postSticky(PageCountEvent(pageCount))
    }

    override fun onStop() {
        if (!isFinishing) {
            if (Build.VERSION.SDK_INT >= 29 /* Build.VERSION_CODES.Q */) {
                Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
            }
        }
        super.onStop()
        // Speech playback is stopped and the keyboard hidden whenever the activity stops,
        // including when change_mode recreates it.
        SpeechManager.getInstance().stop()
        hideKeyboard(this)
    }

    /**
     * @return the adapter position of the word with the given id, or 0 if there is none
     */
    fun findWordPosition(word: Long): Int {
        // A linear scan returns the first match: ids [5, 9, 9] with 9 give 1, while an absent id
        // also gives 0, the same as a match on the first card.
        val words = words
        var wordIndex = 0

        for (i in words.indices) {
            if (words[i].id == word) {
                wordIndex = i
                break
            }
        }
        return wordIndex
    }
}
