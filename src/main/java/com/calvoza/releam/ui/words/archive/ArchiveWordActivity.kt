/*
 * Hosts three ArchiveWordFragment pages for one section in a tabbed ViewPager. Each tab has a
 * custom view whose count label the fragments refresh through onFragmentUpdated. The public
 * helpers push one piece of state to every attached ArchiveWordFragment: the app bar lock, the
 * search flag, a list reset, a reload or a search filter. Back presses go to the fragments first.
 * The selected word id is kept in a companion field that the pager activity reads and writes.
 */
package com.calvoza.releam.ui.words.archive

import android.os.Bundle
import android.transition.Fade
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import base.ActivityContext
import com.google.android.gms.internal.measurement.m3_2
import app.base.ArchiveFragmentCallback
import app.base.WordListHost
import app.binding.ToolbarTabsBindingBase
import com.google.android.material.tabs.TabLayout
import com.calvoza.releam.R
import app.text.ToggleRunnable
import app.text.WordAdapter
import app.eventloop.DatabaseHolder
import app.learn.listeners.ArchiveWordFragment
import app.tts.BackPressHandler
import app.learn.listeners.WordTabAdapter
import app.topic.ImportAction
import app.practice2.Topic as Section
import app.transition.ReleamSharedElementCallback

class ArchiveWordActivity : ActivityContext(), WordListHost {

    companion object {
        /**
         * Holds the id of the selected word, or -1 when none is selected. ArchiveWordPagerActivity
         * uses it to choose its first page and updates it as pages change.
         */
        var currentWordId: Long = -1
    }

    lateinit var tabLayout: TabLayout

    lateinit var section: Section

    /**
     * Stays at -1 unless a saved state supplies a value; it is saved and restored under the same
     * key.
     */
    var sharedElementsMapHandlerId = -1

    override val binding: ToolbarTabsBindingBase
        get() = super.binding as ToolbarTabsBindingBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DatabaseHolder.setupWindow(window)

        // The cast throws if the extra is missing or is not a Section.
        section = intent.getSerializableExtra("com.calvoza.releam.ui.words.learn.wordListActivity.section_id") as Section

        val toolbar = binding.toolbarLayout.toolbarWord
        toolbar.title = section.text
        toolbar.setSubtitle(R.string.action_archive)
        setSupportActionBar(toolbar)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val viewPager = binding.viewPager.apply {
            // With three pages, a limit of 2 keeps every page's fragment alive, so the broadcast
            // helpers below reach all three.
            offscreenPageLimit = 2
        }
        val adapter = ArchiveWordActivity@ this.run {
            WordTabAdapter(this, supportFragmentManager)
        }
        // Page modes: 1 learned, 2 not learned, 3 all
        adapter.addFragment(ArchiveWordFragment.newInstance(section, 2), getString(R.string.word_list_not_learned))
        adapter.addFragment(ArchiveWordFragment.newInstance(section, 3), getString(R.string.word_list_all))
        adapter.addFragment(ArchiveWordFragment.newInstance(section, 1), getString(R.string.word_list_learned))
        viewPager.adapter = adapter
        tabLayout = binding.tabLayout.apply {
            setupWithViewPager(viewPager)
        }

        // Custom tab views are set after setupWithViewPager because that call rebuilds the tabs
        // from the adapter. updateTabCount later finds the tvCardsCount label inside these views.
        val pagerAdapter = binding.viewPager.adapter
        val count = pagerAdapter?.count ?: 0
        for (i in 0 until count) {
            val tab = tabLayout.getTabAt(i)
            if (tab != null) {
                tab.setCustomView(
                    LayoutInflater.from(tab.view.context)
                        .inflate(R.layout.view_cards_tab, tab.view, false)
                )
            }
        }

        binding.searchLayout.searchToolbar.inflateMenu(R.menu.menu_search)

        val fade = Fade()
        fade.excludeTarget(android.R.id.statusBarBackground, true)
        fade.excludeTarget(R.id.app_bar_layout_word, true)

        window.apply {
            exitTransition = fade
            enterTransition = fade
        }

        savedInstanceState?.let {
            sharedElementsMapHandlerId =
                it.getInt("com.calvoza.releam.ui.words.learn.wordListActivity.mSharedElementsMapHandlerId")
        }

        val rootLayout = binding.appBarLayout

        rootLayout.transitionName = "com.calvoza.releam.ui.words.archive.learn.APP_BAR_TRANSITION_NAME"

        val statusBarId = android.R.id.statusBarBackground
        // exitTransition is the fade assigned above, so this adds the navigation bar to its
        // exclusions.
        window.exitTransition?.apply {
            excludeTarget(statusBarId, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        window.reenterTransition?.apply {
            excludeTarget(statusBarId, true)
            excludeTarget(android.R.id.navigationBarBackground, true)
        }

        setExitSharedElementCallback(ReleamSharedElementCallback(this, 1))

        val container = binding.root
        m3_2.k(container, ImportAction(this, 4))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("com.calvoza.releam.ui.awords.learn.wordListActivity.putSection", section)
        outState.putInt(
            "com.calvoza.releam.ui.words.learn.wordListActivity.mSharedElementsMapHandlerId",
            sharedElementsMapHandlerId
        )
        super.onSaveInstanceState(outState)
    }

    override fun createBinding(): ViewDataBinding {
        return DataBindingUtil.inflate(layoutInflater, R.layout.activity_archive, null, false)
    }

    /**
     * The first fragment that reports it handled the press stops the search. If no fragment
     * handles it, the activity finishes directly rather than calling the superclass.
     */
    override fun onBackPressed() {
        var isHandled = false
        val fragments = supportFragmentManager.fragments
        for (fragment in fragments) {
            if (fragment is ArchiveFragmentCallback && (fragment as ArchiveFragmentCallback).onBackPressed()) {
                isHandled = true
                break
            }
        }

        if (!isHandled) {
            finish()
        }
    }

    /**
     * Update tab label count text.
     *
     * @param index Tab index.
     * @param count Cards count.
     */
    fun updateTabCount(index: Int, count: Int) {
        // A missing tab, a missing custom view or a label that is not a TextView is skipped
        // silently.
        val tab = tabLayout.getTabAt(index)
        val counterView = tab?.customView?.findViewById<View>(R.id.tvCardsCount)

        (counterView as? TextView)?.apply {
            text = count.toString()
        }
    }

    /**
     * Only BackPressHandler fragments are counted, and the cast below assumes they are
     * ArchiveWordFragments. Example: a fragment with showGroupTab 1 (learned) writes its word
     * count to tab index 2. A fragment with no adapter reports 0.
     */
    override fun onFragmentUpdated(childFragment: Fragment) {
        if (childFragment !is BackPressHandler) {
            return
        }

        (childFragment as ArchiveWordFragment).let {
            val show = it.showGroupTab
            val adapter = it.wordAdapter
            val count = if (adapter != null) WordAdapter.extractWords(adapter.items).size else 0

            // Tabs are ordered: not learned, all, learned
            when (show) {
                1 -> {
                    updateTabCount(2, count)
                }
                2 -> {
                    updateTabCount(0, count)
                }
                3 -> {
                    updateTabCount(1, count)
                }
            }
        }
    }

    /**
     * Fragments with a layout manager get scrolling turned off while locked. Fragments without one
     * yet store the locked value in pendingStateRestore instead.
     */
    fun setAppBarLocked(locked: Boolean) {
        supportFragmentManager.fragments.forEach {
            if (it is ArchiveWordFragment) {
                val lm = (it as ArchiveWordFragment).layoutManager
                if (lm != null) {
                    lm.setScrollFlagsEnabled(!locked)
                } else {
                    it.pendingStateRestore = locked
                }
            }
        }
    }

    fun setFragmentFlag(active: Boolean) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if (fragment is ArchiveWordFragment) {
                fragment.searchActive = active
            }
        }
    }

    /**
     * Modes 1 and 2 push a ToggleRunnable (variant 1 or 0) into each adapter. Every fragment is
     * scrolled to the top whatever the mode.
     */
    fun resetFragmentsForMode(showMode: Int) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if (fragment is ArchiveWordFragment) {
                val f = fragment as ArchiveWordFragment

                if (showMode == 1) {
                    f.wordAdapter?.let { it.update(ToggleRunnable(it, 1)) }
                }
                if (showMode == 2) {
                    f.wordAdapter?.let { it.update(ToggleRunnable(it, 0)) }
                }
                f.wordRecyclerView.scrollToPosition(0)
            }
        }
    }

    /**
     * Reloads section words in every fragment except the one given; passing null reloads all of
     * them.
     */
    fun clearSearchExcept(exceptFragment: ArchiveWordFragment?) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if (fragment is ArchiveWordFragment) {
                if (fragment != exceptFragment) {
                    (fragment as ArchiveWordFragment).loadSectionWords()
                }
            }
        }
    }

    /**
     * Passes the same filter text and flag to every attached fragment.
     */
    fun filterFragments(text: String?, excludeCurrent: Boolean) {
        val fragments = supportFragmentManager.fragments
        fragments.forEach { fragment ->
            if (fragment is ArchiveWordFragment) {
                (fragment as ArchiveWordFragment).applySearchFilter(text, excludeCurrent)
            }
        }
    }
}
