/*
 * Shows one topic's words as a tabbed pager of word-list fragments, taking the topic from the
 * launch intent and putting a custom count badge on each tab. Fragments report changes through
 * onFragmentUpdated, which turns a fragment's tab type into a tab badge count and, for type 3,
 * into the interval-practice pill's text, visibility, gradient and looping animator. The public
 * helpers send collapse, selection, scroll-reset, reload and search changes to every
 * WordListFragment held by the fragment manager. onCreate also sets window transitions and insets,
 * and may start an in-app review request.
 */
package com.calvoza.releam.ui.words.learn

import android.animation.ValueAnimator
import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.view.WindowInsets
import android.view.animation.LinearInterpolator
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.view.updatePadding
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

import app.base.ArchiveFragmentCallback
import app.base.WordListHost
import app.binding.WordsTabsBaseBinding
import app.cache.AppPreferenceManager
import app.clicks.ClickListener
import appcontext.AppContextProvider
import app.dispatch.CallbackDispatcher
import app.eventloop.DatabaseHolder
import app.practice.FinishedState
import app.practice.FutureState
import app.practice.NoneState
import app.practice.PracticeScheduler
import app.practice.ReadyState
import app.practice2.Topic
import app.text.ProgressPillDrawable
import app.text.ToggleRunnable
import app.text.WordAdapter
import app.transition.ReleamSharedElementCallback
import app.tts.BackPressHandler
import app.tts.PageClickListener
import app.tts.WordListFragment
import app.tts.WordListPagerAdapter
import app.ui.dialog.ViewUpdateListener
import appconfig.AppDefaults
import base.BaseActivity

import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewManagerFactory
import com.calvoza.releam.R
import com.calvoza.releam.ReleamApplication

import java.lang.ref.WeakReference
import java.util.Date

class WordActivity : BaseActivity(), WordListHost {

    /**
     * Narrows the base binding to this layout's type; any other binding type throws
     * ClassCastException when first accessed.
     */
    override val binding: WordsTabsBaseBinding
        get() = super.binding as WordsTabsBaseBinding

    /**
     * Inflates with no parent and attachToParent false, so the view is not attached here.
     */
    override fun createBinding(): ViewDataBinding =
        DataBindingUtil.inflate(
            layoutInflater,
            R.layout.activity_word,
            null,
            false
        )

    /**
     * Set in onCreate from the intent extra; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mSection: Topic
    lateinit var mTabLayout: TabLayout

    /**
     * Stays -1 unless a saved state supplies a value in onCreate.
     */
    var sharedElementsHandlerId = -1

    /**
     * Counts linearly from 0 to 10000 every 5 seconds and restarts forever. It runs only while the
     * practice pill is in ReadyState, and onDestroy releases it.
     */
    val animator: ValueAnimator = ValueAnimator.ofInt(
        0,
        10000
    ).apply {
        duration = 5000L
        interpolator = LinearInterpolator()
        repeatMode = ValueAnimator.RESTART
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener(ViewUpdateListener(this@WordActivity, 3))
    }

    /**
     * Maps tab type to tab index as 1 to 2, 2 to 0 and 3 to 1, and other types change nothing. For
     * example, a type 3 fragment whose adapter yields 12 words sets tab 1's badge to "12" and then
     * updates the practice pill.
     */
    override fun onFragmentUpdated(fragment: Fragment)
    {
        if (fragment is BackPressHandler) {
            // Any BackPressHandler passed here must also be a WordListFragment, or the cast
            // throws.
            val listFragment = fragment as WordListFragment

            val type: Int = (listFragment).tabType
            // A fragment with no adapter yet counts as zero words and gives the scheduler an empty
            // list.
            val words = listFragment.adapter?.let {
                WordAdapter.extractWords(it.items)
            } ?: emptyList()

            val selectableCount = words.size
            when (type) {
                1 -> setTabCardsCount(2, selectableCount)
                2 -> setTabCardsCount(0, selectableCount)
                3 -> setTabCardsCount(1, selectableCount)
            }
            if (type == 3) {

                // Only ReadyState turns on the gradient and runs the animator. NoneState hides the
                // pill and clears its text, and FutureState and FinishedState show their text on a
                // plain background.
                when (val status = PracticeScheduler.getPracticeStatus(words)) {

                    is NoneState -> {
                        binding.tvIntervalPractice.visibility = View.GONE
                        binding.tvIntervalPractice.text = ""
                        (binding.tvIntervalPractice.background as? ProgressPillDrawable)?.apply {
                            useGradient = false
                            // Forces a redraw so the changed gradient flag shows at once.
                            invalidateSelf()
                        }
                        animator.end()
                    }

                    is ReadyState -> {
                        binding.tvIntervalPractice.visibility = View.VISIBLE
                        binding.tvIntervalPractice.text = status.text
                        (binding.tvIntervalPractice.background as? ProgressPillDrawable)?.apply {
                            useGradient = true
                            invalidateSelf()
                        }
                        // Calling start on a running animator restarts it from 0, so each
                        // ReadyState update restarts the cycle.
                        animator.start()
                    }

                    is FutureState -> {
                        binding.tvIntervalPractice.visibility = View.VISIBLE
                        binding.tvIntervalPractice.text = status.text
                        (binding.tvIntervalPractice.background as? ProgressPillDrawable)?.apply {
                            useGradient = false
                            invalidateSelf()
                        }
                        animator.end()
                    }

                    is FinishedState -> {
                        binding.tvIntervalPractice.visibility = View.VISIBLE
                        binding.tvIntervalPractice.text = status.text
                        (binding.tvIntervalPractice.background as? ProgressPillDrawable)?.apply {
                            useGradient = false
                            invalidateSelf()
                        }
                        animator.end()
                    }
                }
            }
        }
    }

    /** Sets the badge count on the tab at [index]. */
    fun setTabCardsCount(index: Int, count: Int)
    {
        // Returns silently if the tab is missing or its custom view has no tvCardsCount TextView.
        // The custom views are inflated in onCreate.
        val tab = mTabLayout.getTabAt(index) ?: return
        val tvCardsCount = tab.customView?.findViewById<View>(R.id.tvCardsCount) as? TextView ?: return
        tvCardsCount.text = "$count"
    }




    override fun onBackPressed() {
        val fragments = supportFragmentManager.fragments
        // any stops at the first ArchiveFragmentCallback whose onBackPressed returns true. If no
        // fragment handles the press, the activity finishes without calling super.
        val hasHandler = fragments.any { it is ArchiveFragmentCallback && it.onBackPressed() }

        if (!hasHandler) finish()
    }

    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)

        DatabaseHolder.setupWindow(window)

        // The topic is always read from the launch intent, even on recreation. A missing extra
        // fails the non-null cast.
        mSection = intent.getSerializableExtra(
            "com.calvoza.releam.ui.words.learn.wordListActivity.section_id"
        ) as Topic
        binding.wordToolbarLayout.toolbarWord.apply {
            title = mSection.text
            setSupportActionBar(this)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
        }

        binding.viewPager.apply {
            // Keeps pages within two positions of the current one created, so the broadcast
            // helpers below can reach neighbouring list fragments.
            offscreenPageLimit =
                2
            adapter =
                WordListPagerAdapter(
                    this@WordActivity,
                    supportFragmentManager
                )
        }

        mTabLayout = binding.tabLayout
        mTabLayout.setupWithViewPager(
            binding.viewPager
        )

        // Must run after setupWithViewPager, which creates the tabs. Each tab gets the
        // view_cards_tab layout that setTabCardsCount looks up.
        repeat(binding.viewPager.adapter?.count ?: 0) { i ->
            mTabLayout.getTabAt(i)?.apply {
                customView = LayoutInflater.from(
                    view.context
                ).inflate(
                    R.layout.view_cards_tab,
                    view,
                    false
                )
            }
        }

        binding.toolbarSearch.searchToolbar.apply {
            inflateMenu(R.menu.menu_search)
        }

        window.apply {
            // One Fade instance is used for both enter and exit, and it excludes the status bar
            // and the word app bar from fading.
            val transition = Fade().apply {
                excludeTarget(android.R.id.statusBarBackground, true)
                excludeTarget(R.id.app_bar_layout_word, true)
            }
            enterTransition = transition
            exitTransition  = transition
        }

        // The handler id is restored only when the activity is recreated. A fresh launch keeps -1.
        if (savedInstanceState != null) {

            sharedElementsHandlerId = savedInstanceState.getInt(
                "com.calvoza.releam.ui.words.learn.wordListActivity.mSharedElementsMapHandlerId"
            )
        }
        binding.appBarLayout.transitionName =
            "com.calvoza.releam.ui.words.learn.APP_BAR_TRANSITION_NAME"
        // Adds the navigation bar to the exit exclusions. The safe calls skip any transition that
        // is null.
        window.exitTransition?.apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        window.reenterTransition?.apply {
            excludeTarget(android.R.id.statusBarBackground, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        setExitSharedElementCallback(ReleamSharedElementCallback(this, 2))

        // finish does not stop this method, so the rest of onCreate still runs.
        if (!AppPreferenceManager.isCopyTaskModeUnset()) finish()

        // Pads the toolbar by the top system-bar inset. It returns the insets unchanged so other
        // views still receive them.
        binding.root.setOnApplyWindowInsetsListener { _, insets ->
            val systemBars = insets.getInsets(WindowInsets.Type.systemBars())

            binding.wordToolbarLayout.toolbarWord.updatePadding(
                top = systemBars.top
            )
            insets
        }

        // Ask for an in-app review when one is due
        if (AppDefaults.store.get() && !AppDefaults.enabled) {
            // The review callback gets only a weak reference, so a pending request does not keep
            // this activity alive.
            val weakActivity = WeakReference(this)

            // Set before the request so later creations in the same process skip this block.
            AppDefaults.enabled = true

            // Resets the launch counter to 0 and records today's date as the last request, using
            // two separate preference edits.
            AppPreferenceManager.getPreferences().edit {
                putInt("com.releam.AppPreferenceManager.APP_LAUNCHES_SINCE_REVIEW_REQUEST", 0)
            }
            val date = AppDefaults.DATE_FORMAT.format(Date())
            AppPreferenceManager.getPreferences().edit {
                putString("com.releam.AppPreferenceManager.LAST_REVIEW_REQUEST_DATE", date)
            }

            val scale = ReleamApplication.screenScale
            val context = AppContextProvider.getContext()
            // Falls back to the provided context when it has no application context.
            val safeContext = context.applicationContext
                ?: context

            val reviewManager = ReviewManagerFactory.create(safeContext)

            // CallbackDispatcher handles the review flow result and gets both the weak activity
            // reference and the manager.
            reviewManager.requestReviewFlow().addOnCompleteListener(CallbackDispatcher(
                weakActivity,
                reviewManager,
                6
            ))
        }

        // Each button gets a PageClickListener bound to the pager, with 0 and 1 respectively.
        binding.addCardButton.setOnClickListener(PageClickListener(binding.viewPager, 0))
        binding.practiceButton.setOnClickListener(PageClickListener(binding.viewPager, 1))

        binding.tvIntervalPractice.apply {
            // Installing this drawable lets onFragmentUpdated's safe cast find it. Without it, the
            // gradient and redraw steps are skipped.
            background = ProgressPillDrawable(
                ContextCompat.getColor(
                    this@WordActivity,
                    R.color.practicing_glow_background
                ),
                ContextCompat.getColor(
                    this@WordActivity,
                    R.color.practicing_glow
                ),
                ContextCompat.getColor(
                    this@WordActivity,
                    R.color.primary_54
                )
            )

            setOnClickListener(ClickListener(this@WordActivity, 7))
        }
    }

    /**
     * The parent's onDestroy runs first. Listeners are removed before cancel, so cancelling fires
     * no callbacks into the destroyed activity.
     */
    override fun onDestroy() = super.onDestroy().also {
        animator.removeAllUpdateListeners()
        animator.removeAllListeners()
        animator.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.apply {
            // This key differs from the one onCreate reads, and onCreate takes the topic only from
            // the intent.
            putSerializable("com.calvoza.releam.ui.awords.learn.wordListActivity.putSection", mSection)

            // Read back in onCreate when the activity is recreated.
            putInt(
                "com.calvoza.releam.ui.words.learn.wordListActivity.mSharedElementsMapHandlerId",
                sharedElementsHandlerId
            )
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Scroll flags are enabled exactly when not collapsed. A fragment without a layout manager
     * stores the value in pendingCollapse instead.
     */
    fun setLayoutCollapsed(collapsed: Boolean) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is WordListFragment) {
                val layoutManager = fragment.layoutManager
                if (layoutManager != null) {
                    layoutManager.setScrollFlagsEnabled(!collapsed)
                } else {
                    fragment.pendingCollapse = collapsed
                }
            }
        }
    }

    /**
     * Only sets each fragment's pendingEnterAnimation flag and triggers nothing directly.
     */
    fun setSelectionEnabled(enabled: Boolean) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is WordListFragment) {
                fragment.pendingEnterAnimation = enabled
            }
        }
    }

    /**
     * Mode 1 updates adapters with ToggleRunnable 1 and mode 2 with ToggleRunnable 0, while other
     * modes only scroll. Every list is scrolled back to position 0.
     */
    fun resetFragmentsScroll(currentActionMode: Int) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is WordListFragment) {
                if (currentActionMode == 1) {
                    fragment.adapter?.let { it.update(ToggleRunnable(it, 1)) }
                }
                if (currentActionMode == 2) {
                    fragment.adapter?.let { it.update(ToggleRunnable(it, 0)) }
                }
                fragment.mWordRecyclerView.scrollToPosition(
                    0
                )
            }
        }
    }

    /**
     * Reloads every WordListFragment except the excluded one. Passing null reloads all of them.
     */
    fun stopOtherFragments(excludedFragment: Fragment?) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is WordListFragment) {
                if (fragment != excludedFragment) {
                    fragment.reloadWords()
                }
            }
        }
    }

    /**
     * Passes the query, which may be null, and the submitted flag unchanged to each list fragment.
     */
    fun applySearchQuery(query: String?, submitted: Boolean) {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is WordListFragment) {
                fragment.applySearch(query, submitted)
            }
        }
    }

    companion object {
        const val initialTabIndex = 0
        /**
         * JvmField exposes it to Java as a plain static field without accessors. The default is
         * -1.
         */
        @JvmField
        var lastSectionId = -1L
    }
}
