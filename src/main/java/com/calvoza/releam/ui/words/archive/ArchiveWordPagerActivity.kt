/*
 * Pages through a word list passed in the intent, starting at the word whose id matches
 * ArchiveWordActivity.currentWordId, and keeps that shared id in sync with the current page. The
 * shared-element enter transition is postponed in onCreate until startPostponedEnterTransition is
 * called. A result for request code 1 either copies learned flags into the list or removes words
 * that no longer fit the list state. The pager is then refreshed and repositioned on the edited
 * list. Speech output is stopped whenever the activity stops.
 */
package com.calvoza.releam.ui.words.archive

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
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.tasks.RunnableTask
import tts.CardPageTransformer
import androidx.viewpager.widget.ViewPager
import base.ActivityContext
import app.binding.ShadowPagerBaseBinding
import com.calvoza.releam.R
import app.text.SpeechManager
import app.learn.listeners.ArchiveCardTransitionListener
import tts.WordPagerTransitions
import app.learn.listeners.ArchiveWordPagerFragment
import app.learn.listeners.PagerHostHolder
import app.learn.listeners.PagerPageListener
import app.learn.listeners.PhotoPagerAdapter
import app.practice2.Topic as Section
import app.practice2.Word
import app.transition.ReleamSharedElementCallback

class ArchiveWordPagerActivity : ActivityContext() {

    /**
     * Replaced from the intent in onCreate and edited in place by onActivityResult; positions in
     * the pager index into this list.
     */
    @JvmField var wordList: ArrayList<Word> = ArrayList()
    lateinit var parentSection: Section
    /**
     * Defaults to 0 when the extra is absent. In that case onActivityResult neither merges flags
     * nor removes words.
     */
    var wordListState: Int = 0
    var itemPositionFormat: String = ""
    lateinit var viewPager: ViewPager
    lateinit var pagerAdapter: PhotoPagerAdapter

    @JvmField var pendingCallback: ArchiveWordPagerFragment? =
        null
    /**
     * Set only when the activity is created without saved state.
     */
    var firstLaunch = false
    var pageChangeListener: ArchiveCardTransitionListener? =
        null

    @Suppress("UNCHECKED_CAST")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These casts throw if an extra is missing or has another type.
        val extraList = intent.getSerializableExtra(
            "com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.wordList"
        ) as ArrayList<Word>
        wordList = extraList
        parentSection = intent.getSerializableExtra(
            "com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.sectionId"
        ) as Section
        wordListState = intent.getIntExtra(
            "com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.wordListState", 0
        )
        itemPositionFormat = getString(R.string.item_position_format)

        val toolbar = binding.toolbarPager
        toolbar.title = parentSection.text
        setSupportActionBar(toolbar)

        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        viewPager = binding.vpagerWord
        viewPager.setPageTransformer(false, CardPageTransformer())

        val fm = supportFragmentManager
        pagerAdapter = PhotoPagerAdapter(this, fm, 0)
        viewPager.adapter = pagerAdapter
        // If no word matches, for example when the id is -1, the pager opens at position 0.
        viewPager.currentItem = findPositionByWordId(ArchiveWordActivity.currentWordId)
        viewPager.addOnPageChangeListener(PagerPageListener(this, 0))

        val fadeTransition = Fade()
        fadeTransition.excludeTarget(android.R.id.statusBarBackground, true)
        fadeTransition.excludeTarget(R.id.app_bar_layout_pager, true)
        window.exitTransition = fadeTransition
        window.enterTransition = fadeTransition

        if (savedInstanceState == null) {
            firstLaunch = true
        }

        // The enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition()

        val appBar = binding.appBarLayout
        appBar.transitionName = "com.calvoza.releam.ui.words.archive.learn.APP_BAR_TRANSITION_NAME"

        val inflater = TransitionInflater.from(this)
        // The cast assumes the inflated resource's root is a transition set and throws otherwise.
        val slideTransition = inflater.inflateTransition(R.transition.shared_element_transition)
        (slideTransition as TransitionSet).addTransition(
            WordPagerTransitions.sharedElementTransition
        )
        window.sharedElementEnterTransition = slideTransition

        window.apply {
            enterTransition?.apply {
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
            returnTransition?.apply {
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(android.R.id.navigationBarBackground, true)
            }
        }

        setEnterSharedElementCallback(ReleamSharedElementCallback(
            PagerHostHolder(this, 0)
        ))
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_pager, null, false)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        menuInflater.inflate(R.menu.pager_words, menu)
        // Both items exist in the shared menu but are hidden on this screen.
        menu.findItem(R.id.change_mode).isVisible = false
        menu.findItem(R.id.training_pager_word).isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // finishAfterTransition lets the return shared-element transition play before the
            // activity closes.
            finishAfterTransition()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onStop() {
        // On API 29 and later, when stopping without finishing, the state is saved into a
        // discarded Bundle through Instrumentation before super.onStop runs.
        if (!isFinishing && Build.VERSION.SDK_INT >= 29) {
            Instrumentation().callActivityOnSaveInstanceState(this, Bundle())
        }
        super.onStop()
        SpeechManager.getInstance().stop()
    }

    override val binding: ShadowPagerBaseBinding
        get() = super.binding as ShadowPagerBaseBinding

    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results other than RESULT_OK are ignored entirely.
        if (resultCode != RESULT_OK) return

        when (requestCode) {
            1 -> {
                val changedWords = data?.getSerializableExtra(
                    "com.calvoza.releam.ui.words.training.EXTRA_CHANGED_WORDS"
                ) as List<Word>?
                val currentItem = data?.getSerializableExtra(
                    "com.calvoza.releam.ui.words.training.EXTRA_CURRENT_ITEM"
                ) as Word?
                if (changedWords == null) return

                // List states: 1 learned, 2 not learned, 3 all
                if (wordListState == 3) {
                    // Words are matched with equals. Matching words take the new learned flag, and
                    // nothing is removed in this state.
                    for (changed in changedWords) {
                        for (word in wordList) {
                            if (word == changed) {
                                word.learned = changed.learned
                            }
                        }
                    }
                } else {
                    // Example: in state 2, a changed list of [a learned, b not learned] gives
                    // toRemove [a]. One word is removed and the singular "marked as learned"
                    // message is used.
                    val toRemove = when (wordListState) {
                        1 -> {
                            ArrayList<Word>().apply {
                                for (w in changedWords) {
                                    if (!w.learned) add(w)
                                }
                            }
                        }
                        2 -> {
                            ArrayList<Word>().apply {
                                for (w in changedWords) {
                                    if (w.learned) add(w)
                                }
                            }
                        }
                        else -> null
                    }

                    if (toRemove != null && toRemove.isNotEmpty()) {
                        wordList.removeAll(toRemove)

                        val message = when (wordListState) {
                            1 -> resources.getQuantityString(
                                R.plurals.words_was_marked_as_not_learned, toRemove.size, toRemove.size)
                            2 -> resources.getQuantityString(
                                R.plurals.words_was_marked_as_learned, toRemove.size, toRemove.size)
                            else -> null
                        }
                        if (message != null) {
                            val toast = RunnableTask(this, message, 14)
                            // Handler() binds to the calling thread's looper, so the message task
                            // runs after this callback returns.
                            Handler().post(toast)
                        }
                    }
                }

                if (wordList.isEmpty()) {
                    finish()
                }

                // A currentItem that is null or was removed gives -1, which falls back to the
                // first page.
                val index = wordList.indexOf(currentItem).let { if (it == -1) 0 else it }
                // The adapter is notified before the position is set, so the pager's count matches
                // the shortened list.
                pagerAdapter.notifyDataSetChanged()
                viewPager.setCurrentItem(index, false)
                updateCurrentWordId(viewPager.currentItem)
            }
        }
    }

    fun updateCurrentWordId(position: Int) {
        // Positions outside the list, including any position in an empty list, clear the shared id
        // to -1.
        ArchiveWordActivity.currentWordId = if (position < 0 || position >= wordList.size) -1 else wordList[position].id
    }

    /**
     * Returns the first index with a matching id, or 0 when none matches.
     */
    fun findPositionByWordId(wordId: Long): Int {
        for (i in 0 until wordList.size) {
            if (wordList[i]?.id == wordId) {
                return i
            }
        }
        return 0
    }
}
