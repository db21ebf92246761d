/*
 * Shows one tab of a section's archived words in a RecyclerView, with a circular-reveal search
 * toolbar, a sort submenu, and handling for edit, move and import results coming back from other
 * screens. newInstance puts the section and tab mode into the arguments, and onCreate reads them.
 * onCreateView borrows the toolbars, reveal layout and app bar from the hosting
 * ArchiveWordActivity, so the fragment must be hosted by that activity. The WordAdapter outlives
 * view recreation and gets the saved sort once, while the search text, reveal center and adapter
 * state round-trip through the saved instance state. Search input goes through applySearchFilter,
 * which updates the adapter, then the empty-state views, then the attached WordListHost.
 */
package app.learn.listeners

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.RevealFrameLayout
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import app.practice2.Photo
import app.practice2.Topic as Section
import app.practice2.Word
import analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import analytics.SortOption
import app.binding.EmptyStateBindingBase
import app.base.ArchiveFragmentCallback
import app.base.WordListHost
import app.tts.BackPressHandler
import w8.Checks
import app.clicks.ClickListener
import app.database.WordDao
import app.images.ImageResult
import app.internetimage.SearchActionHolder
import app.internetimage.SearchCollapseListener
import app.sectionlist.ActionModeCallback
import app.storage.FragmentViewRunnable
import app.storage.ImageCacheUtils
import app.storage2.StorageUtils
import app.tasks.RunnableTask
import app.text.WordItem
import app.text.ToggleRunnable
import app.text.WordAdapter
import app.translation2.ImageNameCallback
import app.ui.dialog.FragmentListAdapter
import java.util.Collections

/*Show words by status  (Unknown & learned)*/
class ArchiveWordFragment : Fragment(), BackPressHandler, ArchiveFragmentCallback {

    /**
     * Set in onCreate from the arguments; being lateinit, reading it before onCreate throws.
     */
    lateinit var mSection: Section
    /**
     * Tab mode from the arguments. onStart matches it against the activity's
     * sharedElementsMapHandlerId, and updateEmptyState uses it to pick a message: 1 gives
     * archive_no_learned_cards, 2 gives archive_all_cards_learned, and any other value gives the
     * generic hint.
     */
    var showGroupTab: Int = 0
    /**
     * Created lazily in onCreateView and kept across view recreation; several methods return early
     * or skip work while it is null.
     */
    var wordAdapter: WordAdapter? = null
    /**
     * This and the three views below are bound from the inflated layout in onCreateView.
     */
    lateinit var mWordRecyclerView: RecyclerView
    lateinit var mWordRecyclerItemAnimator: FragmentListAdapter
    lateinit var mEmptyStateGroup: Group
    lateinit var mEmptySearchStateGroup: Group
    lateinit var mEmptyCardsTitle: TextView
    //search
    var autoFrameSqaure: String? = null
    /**
     * Stays -1 until a saved state supplies the list-state key, and is exposed read-only through
     * savedListState.
     */
    var listBuffer: Int = -1
    /**
     * Both toolbars belong to the activity layout, so every tab fragment shares the same
     * instances.
     */
    lateinit var mSearchToolbar: Toolbar
    lateinit var mToolbar: Toolbar
    /**
     * Set true by openSearch and saved in onSaveInstanceState, so that a recreated view reopens
     * search.
     */
    var isSearchToolbarOpen: Boolean = false
    /**
     * Assigned in openSearch; onBackPressed reaches mSearchItem only after charSearchView is
     * non-null, which openSearch sets after mSearchItem.
     */
    lateinit var mSearchMenu: Menu
    lateinit var mSearchItem: MenuItem
    var charSearchView: SearchView? = null
    lateinit var mAnimationSearch: RevealFrameLayout
    /**
     * Reveal center in mToolbar's pixel coordinates, saved with the instance state so that a later
     * openSearch can reuse it when the search icon is not found.
     */
    var mX = 0
    var mY = 0
    /**
     * The search menu item's view looked up in openSearch; it is null when the activity has no
     * view with that id.
     */
    var currentView: View? = null
    lateinit var mActionModeHandler: ActionModeCallback
    /**
     * Given to the adapter as its clickListener when the adapter is created.
     */
    val itemClickListener = SearchActionHolder(0, this)
    /**
     * Set only when the attaching context implements WordListHost and cleared in onDetach; while
     * it is null, applySearchFilter sends no update notification.
     */
    var externalHost: WordListHost? = null
    /**
     * The activity's own preferences (mode 0 is Context.MODE_PRIVATE). Key
     * "WordListFragment.savedWordSort" holds 1 for alphabetical or 2 for creation date, defaulting
     * to 2, and is shared by all tabs of that activity.
     */
    lateinit var mPreferences: SharedPreferences
    /**
     * One-shot flag: if it is true when onCreateView runs, the layout manager is asked to collapse
     * and the flag is reset.
     */
    var restorePendingTransition = false
    /**
     * One-shot flag: if it is true when onCreateView runs, the layout manager's scroll flags are
     * disabled and the flag is reset.
     */
    var waitingToExit = false
    /**
     * Set in onStart when the activity's enter transition has been postponed for this tab.
     */
    var enterTransitionPostponed = false
    /**
     * Built from the first selected word when an edit result arrives, then written back through
     * WordDao.updateWord.
     */
    var editableWord: Word? = null
    /**
     * Holds the layout manager built around the activity's app bar; onCreateView replaces it for
     * every new view.
     */
    var softKeyboard: CollapseLinearLayoutManager? = null

    /**
     * Passed as the ordering flag to the DAO query in loadSectionWords.
     */
    val sortAscending = true

    // The names the word rows, the tab adapter and ArchiveWordActivity use for the fields above.
    val section: Section get() = mSection
    val actionModeHandler: ActionModeCallback get() = mActionModeHandler
    val searchToolbar: Toolbar get() = mSearchToolbar
    val wordRecyclerView: RecyclerView get() = mWordRecyclerView
    var searchActive: Boolean
        get() = isSearchToolbarOpen
        set(value) { isSearchToolbarOpen = value }
    val layoutManager: CollapseLinearLayoutManager? get() = softKeyboard
    /**
     * These aliases read and write the same backing fields, so setting pendingTop or
     * pendingStateRestore before onCreateView triggers that view's one-shot handling.
     */
    var pendingTop: Boolean
        get() = restorePendingTransition
        set(value) { restorePendingTransition = value }
    var pendingStateRestore: Boolean
        get() = waitingToExit
        set(value) { waitingToExit = value }
    var transitionPending: Boolean
        get() = enterTransitionPostponed
        set(value) { enterTransitionPostponed = value }
    var scrollPending = false
    /**
     * Returns -1 when no list state was restored.
     */
    val savedListState: Int get() = listBuffer

    /**
     * Only a WordListHost context is kept; any other context leaves externalHost null.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is WordListHost) {
            externalHost = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val wordRecyclerView = true
        // Passing true makes the fragment manager call onCreateOptionsMenu and
        // onOptionsItemSelected for this fragment.
        setHasOptionsMenu(wordRecyclerView)
        // requireArguments throws when no arguments were set, so instances must come from
        // newInstance, which writes this key and the mode key.
        mSection = requireArguments().getSerializable("com.calvoza.releam.ui.words.learn.wordListFragment.Section_id") as Section
        showGroupTab = requireArguments().getInt("WordListFragment.SHOW_GROUP_TAB_WORD")
        mActionModeHandler = ActionModeCallback(1, this)
        mPreferences = requireActivity().getPreferences(0)

    }
    /**
     * Hides search and sort only when an adapter exists with no items; when the adapter is still
     * null, both items are shown. It checks the submenu entry for sort 1 or 2, and any other
     * stored value leaves both entries unchecked.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflate the menu_archive; this adds items to the action bar if it is present.
        requireActivity().getMenuInflater().inflate(R.menu.menu_archive, menu);


        val searchMenuItem = menu.findItem(R.id.search_archive)
        val sortItem = menu.findItem(R.id.action_sort_archive)

        if ((wordAdapter!= null) && wordAdapter!!.getItems().isEmpty()) {
            searchMenuItem?.setVisible(false)
            sortItem?.setVisible(false)
        } else {
            searchMenuItem?.setVisible(true)
            sortItem?.setVisible(true)
            // Reads the same activity preferences as mPreferences, with the same default of 2.
            val sort = requireActivity().getPreferences(0).getInt(
                "WordListFragment.savedWordSort", 2)
            if (sort == 1) {
                val alphaOption = menu.findItem(R.id.submenu_archive_alphabetically)
                alphaOption.setChecked(true)
            }
            if (sort == 2) {
                val creationTimeOption = menu.findItem(R.id.submenu_archive_date)
                creationTimeOption.setChecked(true)
            }
        }
    }
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var v: View? = null
        // Inflated without attaching to the container (false), because the fragment manager adds
        // the returned root view itself.
        if (container != null) {
            val binding = DataBindingUtil.inflate<EmptyStateBindingBase>(layoutInflater, R.layout.word_fragment_list, container, false)
            mWordRecyclerView = binding.recViewWordList
            mEmptyStateGroup = binding.groupEmptyState
            mEmptySearchStateGroup = binding.groupEmptySearchState
            mEmptyCardsTitle = binding.tvEmptyCardsTitle

            // The cast throws under any other host activity.
            val host = requireActivity() as ArchiveWordActivity
            mSearchToolbar = host.binding.searchLayout.searchToolbar
            mToolbar = host.binding.toolbarLayout.toolbarWord
            mAnimationSearch = host.binding.searchLayout.animationSearch
            v = binding.root
        }
        val appBarLayout = (requireActivity() as ArchiveWordActivity).binding.appbarContentWord
        // A new layout manager is built for every view and wraps the activity's app bar layout.
        softKeyboard = CollapseLinearLayoutManager(appBarLayout)
        if (restorePendingTransition) {
            if (softKeyboard != null) {
                softKeyboard!!.requestCollapse()
            }
            restorePendingTransition = false
        }
        if (waitingToExit) {
            if (softKeyboard != null) {
                softKeyboard!!.setScrollFlagsEnabled(false)
            }
            waitingToExit = false
        }
        mWordRecyclerView.setLayoutManager(softKeyboard)
        // Add, move and remove all use the same resource duration, and change animations are
        // turned off.
        val animDuration = resources.getInteger(R.integer.list_item_animation_duration)
        mWordRecyclerItemAnimator = FragmentListAdapter(this, mWordRecyclerView)
        mWordRecyclerItemAnimator.supportsChangeAnimations = false
        mWordRecyclerItemAnimator.addDuration = animDuration.toLong()
        mWordRecyclerItemAnimator.moveDuration = animDuration.toLong()
        mWordRecyclerItemAnimator.removeDuration = animDuration.toLong()
        // The adapter is created once per fragment instance, and the saved sort is applied only at
        // that point; each new list view gets it. Sort values other than 1 or 2 submit no ordering.
        if (wordAdapter == null) {
            wordAdapter = WordAdapter()
            wordAdapter!!.clickListener = itemClickListener
            val saveList =
                mPreferences.getInt("WordListFragment.savedWordSort", 2)
            if (saveList == 1) {
                // Sort 1 maps to ToggleRunnable argument 1, and sort 2 to argument 0.
                wordAdapter!!.update(ToggleRunnable(wordAdapter!!, 1))
            }
            if (saveList == 2) {
                wordAdapter!!.update(ToggleRunnable(wordAdapter!!, 0))
            }
        }
        mWordRecyclerView.setAdapter(wordAdapter)
        mWordRecyclerView.setItemAnimator(mWordRecyclerItemAnimator)
        mWordRecyclerView.setPadding(0,
            resources.getDimensionPixelOffset(R.dimen.card_item_bottom_margin),
            0,
            resources.getDimensionPixelOffset(R.dimen.card_item_top_margin))
        mAnimationSearch.useCircularReveal = true
        // The center and query are restored before openSearch runs, so the reveal can fall back to
        // the saved center and the saved query is replayed into the new search view.
        if (savedInstanceState != null) {
            mX = savedInstanceState.getInt("WordListFragment.HORIZONTAL_POINT")
            mY = savedInstanceState.getInt("WordListFragment.VERTICAL_POINT")
            autoFrameSqaure = savedInstanceState.getString("SEARCH_TEXT")
            if (savedInstanceState.getBoolean("WordListFragment.SEARCH_TOOLBAR_OPEN")) {
                openSearch()
            }
            listBuffer = savedInstanceState
                .getInt("com.calvoza.releam.ui.words.learn.wordListFragment.listState")
            // The bundle may be null if the adapter was null at save time.
            wordAdapter?.restoreState(
                savedInstanceState
                    .getBundle("WordListFragment.WORDS_TAG"))
            // Refreshes the action mode title only when the restored adapter has a selection.
            if (wordAdapter != null && wordAdapter!!.getSelectedCount() != 0) {
                mActionModeHandler.updateActionModeTitle()
            }
        }
        return v
    }
    /**
     * Clearing the host keeps applySearchFilter from calling back into an activity the fragment
     * has left.
     */
    override fun onDetach() {
        super.onDetach()
        externalHost = null
    }
    /**
     * Returns true for the four handled ids and false otherwise, so the item is left for other
     * handlers.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search_archive) {
            openSearch()
            StorageUtils.logEvent(AnalyticsEvent.ARCHIVE_SEARCH_CARD, null)
        } else if (item.itemId == R.id.submenu_archive_alphabetically) {
            val preferenceEditor =
                mPreferences.edit()
            preferenceEditor.putInt(
                "WordListFragment.savedWordSort",
                1
            )
            // apply updates the in-memory preferences at once, so fragments rebuilt by
            // resetFragmentsForMode read the new sort in onCreateView.
            preferenceEditor.apply()
            (requireActivity() as ArchiveWordActivity).resetFragmentsForMode(1)
            item.setChecked(true)
            StorageUtils.logEventWithValue(AnalyticsEvent.ARCHIVE_CHANGE_SORTING, SortOption.ALPHABETICALLY)
        } else if (item.itemId == R.id.submenu_archive_date) {
            val preferenceEditor =
                mPreferences.edit()
            preferenceEditor.putInt(
                "WordListFragment.savedWordSort",
                2
            )
            preferenceEditor.apply()
            (requireActivity() as ArchiveWordActivity).resetFragmentsForMode(2)
            item.setChecked(true)
            StorageUtils.logEventWithValue(AnalyticsEvent.ARCHIVE_CHANGE_SORTING, SortOption.BY_CREATION_DATE)
        } else if (item.itemId == android.R.id.home) {
            // Up navigation simply finishes the activity.
            requireActivity().finish()
        } else {
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()

        // WordFragmentAction with code 1 runs through StorageUtils.withScrollListenerRemoved on
        // the list.
        StorageUtils.withScrollListenerRemoved(mWordRecyclerView) { WordFragmentAction(this, 1).invoke() }
    }
    /**
     * Saves the reveal center, query, open flag and adapter bundle that onCreateView reads back
     * under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("WordListFragment.HORIZONTAL_POINT", mX)
        outState.putInt("WordListFragment.VERTICAL_POINT", mY)
        outState.putString("SEARCH_TEXT", autoFrameSqaure)
        outState.putBoolean("WordListFragment.SEARCH_TOOLBAR_OPEN", isSearchToolbarOpen)
        outState.putBundle("WordListFragment.WORDS_TAG", wordAdapter?.saveState())
    }

    /**
     * If the activity has a current word id (not -1) and its shared-element tab is this tab, the
     * enter transition is postponed and that word's row is centered. A FragmentViewRunnable
     * wrapping requestLayout is then posted to the list's message queue, so it runs after the
     * current pass.
     */
    override fun onStart() {
        super.onStart()
        if (ArchiveWordActivity.currentWordId != -1L
            && (requireActivity() as ArchiveWordActivity).sharedElementsMapHandlerId == showGroupTab
        ) {
            requireActivity().postponeEnterTransition()
            wordAdapter?.let { adapter ->
                StorageUtils.centerItem(mWordRecyclerView, adapter.findPositionById(ArchiveWordActivity.currentWordId))
            }
                enterTransitionPostponed = true
        }
        mWordRecyclerView.post(
            FragmentViewRunnable(
                1, mWordRecyclerView, this, Runnable { mWordRecyclerView.requestLayout() }
            )
        )
    }
    /**
     * Consumes back only while the search view is expanded (not iconified) and collapses the
     * action view. Otherwise it returns false so the host handles back.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        val searchView = charSearchView
        if (searchView != null && !searchView.isIconified) {
            mSearchItem.collapseActionView()
            handled = true
        }
        return handled
    }
    /**
     * With an adapter that has no visible rows, an active title filter shows the search-empty
     * group. An active group filter shows the general empty group with a tab-specific message, and
     * no filter shows the empty group unchanged. Any visible row, or a null adapter, shows the
     * list. The list is made INVISIBLE rather than GONE, so it keeps its layout space.
     */
    fun updateEmptyState() {
        if ( wordAdapter!=null && ( wordAdapter!!.getItemCount() == 0)  ) {
            val filters = wordAdapter!!.filters
            if (filters.containsKey("SIMPLE_WORD_TITLE_FILTER")) {
                mWordRecyclerView.setVisibility(View.INVISIBLE)
                mEmptyStateGroup.setVisibility(View.GONE)
                mEmptySearchStateGroup.setVisibility(View.VISIBLE)
            } else if (filters.containsKey("WORD_GROUP_MATCH_FILTER")) {
                mWordRecyclerView.setVisibility(View.INVISIBLE)
                mEmptyStateGroup.setVisibility(View.VISIBLE)
                mEmptySearchStateGroup.setVisibility(View.GONE)
                // The tab message applies only when the adapter holds items that the filter hid.
                // For example, tab 1 with items gives archive_no_learned_cards, and an adapter
                // with no items at all gives the hint.
                val emptyStateMessage =
                    if (wordAdapter != null && wordAdapter!!.getItems()
                            .isNotEmpty()
                    ) if (showGroupTab == 1) R.string.archive_no_learned_cards else if (showGroupTab == 2) R.string.archive_all_cards_learned else R.string.empty_archive_word_list_hint else R.string.empty_archive_word_list_hint
                mEmptyCardsTitle.setText(emptyStateMessage)
            } else {
                mWordRecyclerView.setVisibility(View.INVISIBLE)
                mEmptyStateGroup.setVisibility(View.VISIBLE)
                mEmptySearchStateGroup.setVisibility(View.GONE)
            }
        } else {
            mWordRecyclerView.setVisibility(View.VISIBLE)
            mEmptyStateGroup.setVisibility(View.GONE)
            mEmptySearchStateGroup.setVisibility(View.GONE)
        }
    }
    /**
     * The steps run in this order: flag the activity, compute the reveal center, start the reveal,
     * lock the app bar, expand the search action view, attach listeners, and finally replay any
     * saved query.
     */
    fun openSearch() {
        (requireActivity() as ArchiveWordActivity).setFragmentFlag(true)
        isSearchToolbarOpen = true
        currentView = requireActivity().findViewById(R.id.search_archive)

        if (currentView != null) {
            // The rect is sized to the icon and offset into mToolbar's coordinates. For example,
            // an icon 96 px wide at x 900 gives the span 900..996, so mX is 948.
            val rect = Rect(0, 0, currentView?.width ?: 0, currentView?.height ?: 0)
            mToolbar.offsetDescendantRectToMyCoords(currentView, rect)
            mX = rect.centerX()
            mY = rect.centerY()
            mAnimationSearch.setRevealCenter(mX, mY)
            mAnimationSearch.showAfterLatency()
        } else {
            mAnimationSearch.setRevealCenter(mX, mY)
            mAnimationSearch.showAfterLatency()
        }
        (requireActivity() as ArchiveWordActivity).setAppBarLocked(true)
        mSearchMenu = mSearchToolbar.getMenu()
        mSearchToolbar.setNavigationOnClickListener(ClickListener(this, 6))
        mSearchItem = mSearchMenu.findItem(R.id.filter_search_section)
        var view = mSearchItem.getActionView() as SearchView
        val mVoiceImageView = view.findViewById<View>(R.id.search_plate)
        // Color 0 is fully transparent ARGB, which removes the search plate's background.
        mVoiceImageView?.setBackgroundColor(0)
        // The expand listener is attached after expanding, so this expansion itself is not
        // reported to it.
        mSearchItem.expandActionView()
        mSearchItem.setOnActionExpandListener(SearchCollapseListener(2, this))
        // Fetches the same item's action view again; charSearchView is what onBackPressed checks.
        view = mSearchMenu.findItem(R.id.filter_search_section)
            .getActionView() as SearchView
        charSearchView = view
        charSearchView!!.setSubmitButtonEnabled(false)
        charSearchView?.setOnQueryTextListener(SearchActionHolder(2, this))
        // Submitting (true) lets the query listener receive the replayed text as a submit.
        if (autoFrameSqaure != null && !autoFrameSqaure!!.isEmpty()) {
            charSearchView?.setQuery(autoFrameSqaure, true)
        }
    }

    /**
     * Stores the text first, so it survives even when the adapter is null, in which case nothing
     * else happens. Non-empty text submits RunnableTask code 11, while null or empty submits
     * ToggleRunnable code 2. The empty state is then refreshed and the host notified.
     */
    fun applySearchFilter(searchText: String?, scrollToTop: Boolean) {
        autoFrameSqaure = searchText
        if (wordAdapter != null) {
            if (scrollToTop) {
                mWordRecyclerView.scrollToPosition(0)
            }
            if (searchText != null && searchText.isNotEmpty()) {
                wordAdapter!!.update(RunnableTask(wordAdapter!!, searchText, 11))
            } else {
                wordAdapter!!.update(ToggleRunnable(wordAdapter!!, 2))
            }
            updateEmptyState()
            externalHost?.onFragmentUpdated(this)
        }
    }
    /**
     * Runs the DAO query on the calling thread, reverses the returned list in place, and posts
     * RunnableTask code 13 with the words through Checks.postForFragment. If a query is stored, it
     * is then reapplied without scrolling.
     */
    fun loadSectionWords() {
        var words = WordDao.getWordsBySectionAndArchive(mSection.id, sortAscending)
        Collections.reverse(words);

        Checks.postForFragment(this, mWordRecyclerView, RunnableTask(this, words, 13))
        if (autoFrameSqaure != null) {
            applySearchFilter(autoFrameSqaure, false)
        }
    }
    /**
     * Any result other than RESULT_OK is ignored. Request 1 handles an edit, 3 a move to another
     * section, and 4 an import that may close the activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == 1) {
            val editCardString_first =
                data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.first")
            val editCardString_second =
                data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.second")
            val editCardString_third =
                data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.example")
            val editCardString_cachePath =
                data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_CACHE_PATH")
            val editCardConfirmReplace =
                data?.getBooleanExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_WAIT_DELETE", false)
            val necard_patch =
                data?.getStringExtra("com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_IMAGE_ORIGIN")
            // All three text extras are required, while the cache path, replace flag and image
            // origin may be null.
            if (editCardString_first != null && editCardString_second != null && editCardString_third != null) {
                if (wordAdapter == null) {
                    return
                }
                val selectedWords = wordAdapter!!.selectedWords
                // The edit applies to the first selected word; a null entry ends handling.
                val word = selectedWords[0] ?: return
                editableWord = Word(word)
                var result: ImageResult? = null
                // data is non-null here because the text extras were, and getBooleanExtra then
                // always yields a value, so updateFileName runs every time this branch is reached.
                if (editCardConfirmReplace != null) {
                    result = ImageCacheUtils
                        .updateFileName(
                            requireContext(),
                            editableWord!!.id,
                            editableWord?.photo?.fileName,
                            editCardString_cachePath,
                            editCardConfirmReplace,
                            imageResultListener
                        )
                }
                // The photo is replaced only by an error-free result; otherwise the word keeps its
                // previous photo.
                if (result != null && !result.hasError) {
                    val photo = Photo(result.fileName)
                    editableWord!!.photo = photo
                }
                editableWord!!.text = editCardString_first
                editableWord!!.translation = editCardString_second
                editableWord!!.pronunciation = editCardString_third
                 WordDao.updateWord(editableWord)
                StorageUtils.logEventWithParams(
                    AnalyticsEvent.EDIT_CARD_FROM_ARCHIVE,
                    Pair(
                        AnalyticsParam.WORD_TO_MEMORIZE,
                        editCardString_first
                    ),
                    Pair(
                        AnalyticsParam.DESCRIPTION,
                        editCardString_second
                    ),
                    Pair(
                        AnalyticsParam.EXAMPLE,
                        editCardString_third
                    ),
                    Pair(
                        AnalyticsParam.IMAGE,
                        necard_patch
                    )
                )
                // Ends the action mode and clears the search on every tab except this one, then
                // scrolls to the edited word.
                mActionModeHandler.finishActionMode()
                (requireActivity() as ArchiveWordActivity).clearSearchExcept(this)
                if (editableWord != null) {
                    // The row is located through a WordItem built from the edited word with false,
                    // and WordFragmentAction with code 2 runs once scrolling is done.
                    val editSuccessPosition =
                    wordAdapter?.findPosition(
                        WordItem(
                            editableWord!!,
                            false
                        )
                    )
                    StorageUtils.scrollToPositionThen(mWordRecyclerView, editSuccessPosition,
                        { WordFragmentAction(this, 2).invoke() })
                }
            }
        }
        // Moves each selected word to the target section; a null target moves nothing but still
        // clears search on all tabs (null excludes none) and ends the action mode.
        if (requestCode == 3) {
            val targetSection =
                data?.getSerializableExtra("com.releam.MoveWordsDialog.copy") as Section?
            if (wordAdapter == null) {
                return
            }
            val nwords = wordAdapter!!.selectedWords
            if (targetSection != null) {
                for (word in nwords) {
                    WordDao.updateWordSection(targetSection, word)
                }
            }
            (requireActivity() as ArchiveWordActivity).clearSearchExcept(null)
            mActionModeHandler.finishActionMode()
            StorageUtils.logEvent(
                AnalyticsEvent.ARCHIVE_MOVE_CARD, null
            )
        }
        // Finishes the activity only when the result carries the import-finished flag set to true.
        if (requestCode == 4) {
            if (data != null && data.getBooleanExtra("SD_CARD_IMPORT_FINISH_DATA", false)) {
                requireActivity().finish()
            }
        }
    }
    /**
     * Passed to ImageCacheUtils.updateFileName when an edit result changes the word's image.
     */
    val imageResultListener = ImageNameCallback(this, 1)

    companion object {
        /** One tab of the archive: mode 1 learned, 2 not learned, 3 all. */
        @JvmStatic
        fun newInstance(section: Section, mode: Int): ArchiveWordFragment = ArchiveWordFragment().apply {
            // These keys must match the ones onCreate reads, or requireArguments lookups yield
            // null or 0.
            arguments = Bundle().apply {
                putSerializable("com.calvoza.releam.ui.words.learn.wordListFragment.Section_id", section)
                putInt("WordListFragment.SHOW_GROUP_TAB_WORD", mode)
            }
        }
    }
}
