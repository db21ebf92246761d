/*
 * Shows one tab of a section's words in a RecyclerView hosted by WordActivity, with sorting,
 * searching with a circular reveal, archive and practice entry points, and handling of results
 * from activities that create, edit or move words. newInstance puts the section and tab type into
 * the arguments, onCreate reads them together with the activity preferences, and onCreateView
 * binds this fragment's layout plus the host's toolbars and creates the WordAdapter the first
 * time. Search text flows from the SearchView set up in openSearch into applySearch, which swaps
 * the adapter's filter and then calls updateEmptyState. revealX, revealY, searchText,
 * searchToolbarOpen and the adapter state are written in onSaveInstanceState and read back in
 * onCreateView, so onCreate must have run before onCreateView and the views must be bound before
 * openSearch.
 */
package app.tts

import app.sectionlist.ActionModeCallback
import analytics.AnalyticsEvent
import app.analytics.AnalyticsParam
import analytics.SortOption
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
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyStateBindingBase
import app.translation2.ImageNameCallback
import app.clicks.ClickListener
import events.StickyEvents
import com.calvoza.releam.R
import com.calvoza.releam.ui.common.RevealFrameLayout
import com.calvoza.releam.ui.help.HelpActivity
import com.calvoza.releam.ui.settings.SettingsActivity
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.learn.WordActivity
import com.calvoza.releam.ui.words.practicing.PracticingActivity
import app.storage.FragmentViewRunnable
import app.storage.ImageCacheUtils
import app.database.WordDao
import app.eventloop.DatabaseHolder
import events.ItemCountEvent
import events.ListEvents
import app.base.ArchiveFragmentCallback
import app.base.WordListHost
import app.practice2.PracticeBucket as Interval
import app.practice2.Photo
import app.practice2.Topic
import app.practice2.Word
import practice.PracticeType
import app.practice.PracticeScheduler
import app.cache.AppPreferenceManager
import app.internetimage.SearchActionHolder
import app.internetimage.SearchCollapseListener
import app.storage2.StorageUtils
import app.tasks.RunnableTask
import app.ui.dialog.FragmentListAdapter
import w8.Checks
import app.text.WordItem
import app.text.ToggleRunnable
import app.text.WordAdapter
import java.util.Collections

/**
 * The host must be a WordActivity, because most methods cast requireActivity() to it and read its
 * binding.
 */
class WordListFragment : Fragment(), BackPressHandler, ArchiveFragmentCallback {
    /**
     * The listener is kept only when the context implements WordListHost; otherwise it stays null
     * and every listener?.onFragmentUpdated call is skipped.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if(context is WordListHost) {
            listener = context
        }
    }
    /**
     * Cleared again in onDetach so a detached fragment holds no reference to its host.
     */
    @JvmField var listener : WordListHost? = null
    /**
     * Assigned in onCreate from the arguments; reading it before onCreate throws because it is
     * lateinit.
     */
    lateinit var mSection: Topic
    private lateinit var mEmptySearchStateGroup: Group
    /**
     * The last text given to applySearch, saved across recreation, replayed into the SearchView by
     * openSearch and reapplied by reloadWords.
     */
    private var searchText: String? = null
    lateinit var mActionModeHandler: ActionModeCallback
    lateinit var mAnimationSearch: RevealFrameLayout
    /**
     * Center of the search reveal in mToolbar coordinates; openSearch reuses the stored values
     * when it cannot find the search button view.
     */
    @JvmField var revealX: Int = 0
    @JvmField var revealY: Int = 0
    /**
     * Set from the arguments in onCreate; 3 drives the item count sticky event, 1 and 2 pick
     * empty-state messages, and onActivityResult uses 1, 2 and 3.
     */
    var tabType = 0
    /**
     * Created only once, in onCreateView, while it is still null; the field keeps it for the life
     * of the fragment object.
     */
    @JvmField var adapter: WordAdapter? = null
    lateinit var mWordRecyclerView: RecyclerView
    private lateinit var mWordRecyclerItemAnimator: FragmentListAdapter
    private lateinit var mArchivedCardsTextView: TextView
    private lateinit var mEmptyStateGroup: Group
    private lateinit var mEmptyCardsTitle: TextView
    /**
     * Restored from the saved bundle in onCreateView; Bundle.getInt returns 0 when the key is
     * absent.
     */
    var savedListState: Int = RecyclerView.NO_POSITION

    /**
     * Set in onStart when that method postponed the activity's enter transition.
     */
    var transitionPostponed: Boolean = false

    // The names the word rows, the pager adapter and RunnableTask use for the fields above.
    val section: Topic get() = mSection
    val actionModeHandler: ActionModeCallback get() = mActionModeHandler
    val searchToolbar: Toolbar get() = mSearchToolbar
    val wordRecyclerView: RecyclerView get() = mWordRecyclerView

    /**
     * requireArguments throws if the fragment was built without newInstance, and the non-null cast
     * to Topic fails when the section entry is missing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        val bundle = requireArguments()
        val value = bundle.getSerializable(
            "com.calvoza.releam.ui.words.learn.wordListFragment.Section_id"
        ) as Topic
        mSection = value
        tabType = requireArguments().getInt(
            SHOW_GROUP_TAB_WORD
        )
        mActionModeHandler = ActionModeCallback(2, this)
        // Mode 0 is Context.MODE_PRIVATE, so this reads the activity's own preference file, which
        // also holds the saved sort order.
        mPreferences = requireActivity().getPreferences(PREFERENCES_MODE)
    }
    private lateinit var mSearchToolbar: Toolbar
    lateinit var mToolbar: Toolbar
    var pendingEnterAnimation = false

    /**
     * Set by openSearch and saved in onSaveInstanceState; when it comes back true, onCreateView
     * reopens the search.
     */
    @JvmField var searchToolbarOpen = false
    private lateinit var mPreferences : SharedPreferences
    /**
     * Inflates with the activity's inflater rather than the parameter. Search and sort are offered
     * while the adapter does not exist yet or has items; an existing adapter with empty items
     * hides both.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        val menuInflater = requireActivity().menuInflater
        menuInflater.inflate(R.menu.menu_words, menu)
        menu.findItem(R.id.action_archive)?.isVisible = true
        val sortItem = menu.findItem(R.id.action_sort)
        val searchItem = menu.findItem(R.id.search_word)
        val adapter = this.adapter

        if (adapter == null || adapter.items.isNotEmpty()) {
            searchItem?.isVisible = true
            sortItem?.isVisible = true

            val sharedPreferences = requireActivity().getPreferences(PREFERENCES_MODE)
            // The stored sort defaults to SORT_DATE (2); a value that is neither 1 nor 2 leaves
            // both submenu entries unchecked.
            when (sharedPreferences.getInt(
                SAVED_SORT,
                SORT_DATE
            )) {
                SORT_ALPHABETICALLY -> {
                    menu.findItem(R.id.submenu_word_alphabetically).isChecked =
                        true
                }
                SORT_DATE -> {
                    menu.findItem(R.id.submenu_word_date).isChecked = true
                }
            }
        } else {
            searchItem?.isVisible = false
            sortItem?.isVisible = false
        }

        // Reflects the app-wide no-spoiler flag from AppPreferenceManager, not the activity
        // preference file used for sorting.
        val noSpoilerItem = menu.findItem(R.id.action_no_spoilers)
        noSpoilerItem.isChecked = AppPreferenceManager.getPreferences().getBoolean(
            "com.releam.AppPreferenceManager.NO_SPOILER_MODE",
            false
        )
    }

    /**
     * Views are bound only when a container is given; otherwise null is returned. Besides this
     * fragment's own layout, the search toolbar, the main toolbar and the reveal frame are taken
     * from WordActivity's binding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var view: View? = null
        if (container != null) {
            val binding =
                DataBindingUtil.inflate<ViewDataBinding>(
                    inflater,
                    R.layout.word_fragment_list,
                    container,
                    false
                ) as EmptyStateBindingBase
            mWordRecyclerView = binding.recViewWordList
            mEmptyStateGroup = binding.groupEmptyState
            mEmptySearchStateGroup = binding.groupEmptySearchState
            mArchivedCardsTextView = binding.tvEmptyCardsArchivedTitle
            mEmptyCardsTitle = binding.tvEmptyCardsTitle
            val parentActivity = requireActivity() as WordActivity
            mSearchToolbar = parentActivity.binding.searchLayout.searchToolbar
            mToolbar = parentActivity.binding.toolbarLayout.toolbarWord
            mAnimationSearch = parentActivity.binding.searchLayout.animationSearch
            parentActivity.binding.coordinator
            view = binding.root
        }
        val listView = (requireActivity() as WordActivity).binding.appbarContentWord
        // The layout manager wraps the activity's app bar content. Flags set before it existed are
        // applied here once and then cleared, so they do not fire again on the next view creation.
        this.layoutManager = CollapseLinearLayoutManager(listView)
        this.layoutManager?.let {
            if (pendingExpand) {
                it.requestCollapse()
                pendingExpand = false
            }
            if (pendingCollapse) {
                it.setScrollFlagsEnabled(false)
                pendingCollapse = false
            }
        }
        this.mWordRecyclerView.layoutManager = this.layoutManager

        val resources = this.resources
        // One resource duration drives add, move and remove animations, and change animations are
        // turned off.
        val integer =
            resources.getInteger(R.integer.list_item_animation_duration)
        val duration = integer.toLong()
        val animator =
            FragmentListAdapter(this, this.mWordRecyclerView)
        animator.supportsChangeAnimations = false
        animator.addDuration = duration
        animator.moveDuration = duration
        animator.removeDuration = duration
        this.mWordRecyclerItemAnimator = animator
        // Wiring that happens only on first creation: the click listener, the item animator and
        // the initial sort taken from the stored preference.
        if (this.adapter == null) {
            val adapter = WordAdapter()
            this.adapter = adapter
            adapter.clickListener = this.onItemClickListener
            this.mWordRecyclerView.adapter = adapter
            val itemAnimator = this.mWordRecyclerItemAnimator
            this.mWordRecyclerView.itemAnimator = itemAnimator
            val sharedPreferences = this.mPreferences
            val savedSort =
                sharedPreferences.getInt(
                    SAVED_SORT,
                    SORT_DATE
                )
            // The stored sort code maps to the ToggleRunnable argument: SORT_ALPHABETICALLY (1)
            // passes 1 and SORT_DATE (2) passes 0.
            if (savedSort == SORT_ALPHABETICALLY) {
                adapter.update(ToggleRunnable(adapter, 1))
            }
            if (savedSort == SORT_DATE) {
                adapter.update(ToggleRunnable(adapter, 0))
            }
        }
        this.mAnimationSearch.useCircularReveal = true
        val savedInstanceState = savedInstanceState
        // revealX, revealY and searchText are restored before openSearch runs, so its fallback
        // reveal center and its query replay see the saved values.
        if (savedInstanceState != null) {
            this.revealX =
                savedInstanceState.getInt(HORIZONTAL_POINT)
            this.revealY =
                savedInstanceState.getInt(VERTICAL_POINT)
            this.searchText = savedInstanceState.getString(SEARCH_TEXT)
            val searchToolbarOpen =
                savedInstanceState.getBoolean(
                    SEARCH_TOOLBAR_OPEN
                )
            if (searchToolbarOpen) {
                this.openSearch()
            }
            this.savedListState = savedInstanceState
                .getInt("com.calvoza.releam.ui.words.learn.wordListFragment.listState")
            // The adapter reloads what saveState stored under the same key; if any items are still
            // selected, the action mode title is refreshed to match.
            val adapter = this.adapter
            adapter?.restoreState(
                savedInstanceState
                    .getBundle("WordListFragment.WORDS_TAG")
            )
            val adapter1 = this.adapter
            if (adapter1 != null) {
                val i = adapter1.selectedCount
                if (i != 0) {
                    this.mActionModeHandler.updateActionModeTitle()
                }
            }
        }
        return view
    }

    /**
     * Built when the fragment is constructed and handed to the adapter in onCreateView as its
     * click listener.
     */
    val onItemClickListener: SearchActionHolder =
        SearchActionHolder (
            1,
            this
        )

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    /**
     * Every handled item returns true; unknown ids return false so the activity or other fragments
     * can handle them.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        when {
            itemId == R.id.search_word -> {
                openSearch()
                StorageUtils.logEvent(
                    AnalyticsEvent.SEARCH_CARD,
                    null
                )
                return true
            }
            // Both sort branches store the new code, pass it to WordActivity.resetFragmentsScroll,
            // check the item and log the choice; this method does not re-sort the adapter
            // directly.
            itemId == R.id.submenu_word_alphabetically -> {
                val preferences = this.mPreferences
                val editor = preferences.edit()
                editor?.putInt(
                    SAVED_SORT,
                    SORT_ALPHABETICALLY
                )
                editor?.apply()
                val parentActivity = requireActivity() as WordActivity
                parentActivity.resetFragmentsScroll(SORT_ALPHABETICALLY)
                item.isChecked = true
                StorageUtils.logEventWithValue(
                    AnalyticsEvent.CARDS_CHANGE_SORTING,
                    SortOption.ALPHABETICALLY
                )
                return true
            }
            itemId == R.id.submenu_word_date -> {
                val preferences = this.mPreferences
                val editor = preferences.edit()
                editor?.putInt(
                    SAVED_SORT,
                    SORT_DATE
                )
                editor?.apply()
                val parentActivity = requireActivity() as WordActivity
                parentActivity.resetFragmentsScroll(SORT_DATE)
                item.isChecked = true
                StorageUtils.logEventWithValue(
                    AnalyticsEvent.CARDS_CHANGE_SORTING,
                    SortOption.BY_CREATION_DATE
                )
                return true
            }
            // Opens the archive for this section, passing the Topic as a serializable extra, and
            // tells the listener this fragment changed.
            itemId == R.id.action_archive -> {
                val requireActivity = requireActivity()
                val topic = this.mSection
                val intent = Intent(
                    requireActivity,
                    ArchiveWordActivity::class.java
                )
                intent.putExtra(
                    "com.calvoza.releam.ui.words.learn.wordListActivity.section_id",
                    topic
                )
                startActivity(intent, null)
                listener?.onFragmentUpdated(this)
                StorageUtils.logEvent(
                    AnalyticsEvent.OPEN_ARCHIVE,
                    null
                )
                return true
            }

            itemId == android.R.id.home -> {
                val activity = requireActivity()
                activity.finish()
                return true
            }
            // Request code 4; onActivityResult finishes the activity when the settings result
            // reports a finished import.
            itemId == R.id.action_settings -> {
                val intent = Intent()
                intent.setClass(
                    requireActivity(),
                    SettingsActivity::class.java
                )
                startActivityForResult(
                    intent,
                    4
                )
                StorageUtils.logEvent(
                    AnalyticsEvent.OPEN_SETTINGS,
                    null
                )
                return true
            }
            itemId == R.id.action_help -> {
                val helpConfig = HelpActivity.HELP_CONFIG
                val intent = helpConfig.createIntent(requireContext())
                this.startActivity(intent, null as Bundle?)
                StorageUtils.logEvent(
                    AnalyticsEvent.OPEN_HELP,
                    null
                )
                return true
            }
            // Stores the negation of the current check state rather than changing item.isChecked.
            // invalidateOptionsMenu then rebuilds the menu, and onCreateOptionsMenu reads the new
            // flag back.
            itemId == R.id.action_no_spoilers -> {
                val menuItem = !item.isChecked
                val preferences = AppPreferenceManager.getPreferences()
                val editor = preferences.edit()
                editor.putBoolean(
                    "com.releam.AppPreferenceManager.NO_SPOILER_MODE",
                    menuItem
                )
                editor.apply()
                val parentActivity = requireActivity() as WordActivity
                parentActivity.stopOtherFragments(null as Fragment?)
                requireActivity().invalidateOptionsMenu()
                return true
            }
            else -> {
                return false
            }
        }
    }

    /**
     * Only the all-words tab (3) owns the sticky ItemCountEvent, so only it removes the event when
     * it leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        if (tabType == 3) {
            StickyEvents.removeSticky(ItemCountEvent::class.java)
        }
    }

    /**
     * Runs the visibility check inside StorageUtils.withScrollListenerRemoved. The all-words tab
     * then republishes its count as a sticky event, using 0 when there is no adapter.
     */
    override fun onResume() {
        super.onResume()

        StorageUtils.withScrollListenerRemoved(
            mWordRecyclerView
        ) {
            WordListVisibilityCheck(
                this,
                1
            ).invoke()
        }

        if (tabType == 3) {
            val adapter = this.adapter
            val numItems = adapter?.itemCount ?: 0
            val value = ItemCountEvent(numItems)
            StickyEvents.postSticky(value)
        }
    }

    /**
     * Keys must match those read in onCreateView. The adapter state is null when no adapter
     * exists, and restoreState then receives null.
     */
    override fun onSaveInstanceState(bundle: Bundle) {
        val horizontalKey = HORIZONTAL_POINT
        val horizontal = this.revealX
        bundle.putInt(horizontalKey, horizontal)
        val verticalKey = VERTICAL_POINT
        val vertical = this.revealY
        bundle.putInt(verticalKey, vertical)
        val searchTextKey = SEARCH_TEXT
        val text = this.searchText
        bundle.putString(searchTextKey, text)
        val toolbarOpenKey = SEARCH_TOOLBAR_OPEN
        val toolbarOpen = this.searchToolbarOpen
        bundle.putBoolean(toolbarOpenKey, toolbarOpen)
        val wordsKey = "WordListFragment.WORDS_TAG"
        val wordAdapter = this.adapter
        val wordsState = wordAdapter?.saveState()
        bundle.putBundle(wordsKey, wordsState)
    }

    /**
     * When WordActivity has a lastSectionId (not -1) and this tab is the one handling shared
     * elements, the enter transition is postponed and the matching item is centered first. A
     * layout request is always posted through FragmentViewRunnable.
     */
    override fun onStart() {
        super.onStart()
        val parentFragment = requireActivity() as WordActivity
        if(WordActivity.lastSectionId != -1L && parentFragment.sharedElementsHandlerId == tabType) {
            val activity = requireActivity()
            activity.postponeEnterTransition()

            val adapter = adapter
            adapter?.let {
                val position = it.findPositionById(WordActivity.lastSectionId)
                StorageUtils.centerItem(mWordRecyclerView, position)
            }
            transitionPostponed = true
        }

        val command = Runnable { mWordRecyclerView.requestLayout() }
        mWordRecyclerView.post(
            FragmentViewRunnable(
                1,
                mWordRecyclerView,
                this,
                command
            )
        )
    }

    /**
     * Consumes back only while the SearchView is expanded, collapsing it instead. searchView is
     * non-null only after openSearch, which also sets mSearchItem, so the lateinit is initialized
     * whenever it is reached.
     */
    override fun onBackPressed(): Boolean {
        var handled = false
        val searchView = searchView
        if (searchView != null && searchView.isIconified == false) {
            mSearchItem.collapseActionView()
            handled = true
        }
        return handled
    }


    /**
     * Holds the word built or copied in onActivityResult until it is saved and scrolled to.
     */
    @JvmField var currentWord: Word? = null
    private lateinit var mSearchMenu: Menu
    private lateinit var mSearchItem: MenuItem
    /**
     * Null until openSearch runs, which is how onBackPressed knows whether a search exists.
     */
    @JvmField var searchView : SearchView? = null
    @JvmField var searchButtonView: View? = null
    @JvmField var layoutManager : CollapseLinearLayoutManager? = null
    /**
     * Requests recorded for a layout manager that may not exist yet; onCreateView applies and
     * clears them.
     */
    @JvmField var pendingExpand : Boolean = false
    var pendingCollapse : Boolean = false

    /**
     * Takes the adapter's unfiltered words, so an active search does not narrow the practice set.
     * For INTERVAL it keeps only unlearned words whose priority equals the found interval's
     * number, e.g. interval 2 keeps unlearned words with priority 2; a null interval leaves the
     * list empty.
     */
    fun startPractice(mode: PracticeType?) {
        var list = adapter?.unfilteredWords as List<Word>
        var currentInterval: Interval? = null

        if (mode == PracticeType.INTERVAL) {
            currentInterval = PracticeScheduler.findIntervalForLevel(list)
            list = list.filter { word ->
                (!word.learned &&
                        (currentInterval?.let { it.number == word.priority } ?: false))
            }
        }

        val parentActivity = requireActivity()
        val apply: Intent =
            Intent(
                parentActivity, PracticingActivity::class.java
            ).also {
                // The first word, or null for an empty list, goes in as the start item. The list
                // is copied into an ArrayList so it can be put as a serializable extra. The
                // practice result comes back as request code 5.
                it.putExtra("com.releam.wordPagerActivity.word", if (list.size > 0) list.get(0) else null)
                it.putExtra("com.releam.wordPagerActivity.wordList", ArrayList(list))
                it.putExtra("com.releam.wordPagerActivity.sectionId", mSection)
                it.putExtra("com.releam.wordPagerActivity.type", mode)
            }
        startActivityForResult(
            apply,
            5
        )
        StorageUtils.logEvent(
            AnalyticsEvent.OPEN_PRACTICE_FROM_LIST,
            null
        )
    }

    /**
     * Does nothing once detached (activity null) and only when this fragment is the pager's
     * current page. The add button is hidden while action mode is active.
     */
    fun updateAddButton() {
        val word = activity as WordActivity? ?: return

        val selectionEnabled = !mActionModeHandler.isActionModeActive()
        val wordAdapter =
            (word.binding.viewPager.adapter as WordListPagerAdapter)

        if(this == wordAdapter.currentFragment)
            StorageUtils.setFabVisible(
                word.binding.addCard,
                selectionEnabled
            )
    }

    /**
     * Visible when action mode is off and itemCount is not 0; a null adapter gives null != 0,
     * which is true, so the button shows.
     */
    fun updatePracticeButton() {
        val word = activity as WordActivity? ?: return

        val actionModeActive = mActionModeHandler.isActionModeActive()
        val showPractice = if (actionModeActive) {
            false
        } else {
            adapter?.itemCount != 0
        }

        val wordAdapter =
            (word.binding.viewPager.adapter as WordListPagerAdapter)

        if(this == wordAdapter.currentFragment)
            StorageUtils.setFabVisible(word.binding.practice, showPractice)
    }

    /**
     * Chooses one of four layouts. An active title search shows the search-empty group; the group
     * filter shows the empty group with an archived-count line; any other empty state shows only
     * the empty group; a non-empty list shows the RecyclerView.
     */
    fun updateEmptyState() {
        val adapter = adapter

        if (adapter != null && 0 == adapter.itemCount) {
            val filters = adapter.filters
            if (filters.containsKey(
                    "SIMPLE_WORD_TITLE_FILTER"
                )
            ) {
                this.mWordRecyclerView.visibility = View.INVISIBLE
                this.mEmptyStateGroup.visibility = View.GONE
                this.mEmptySearchStateGroup.visibility = View.VISIBLE
                this.mArchivedCardsTextView.visibility = View.GONE
            } else if (filters.containsKey(
                    "WORD_GROUP_MATCH_FILTER"
                )
            ) {
                // Reads the learned column of this section's archived rows (archive = 1) and
                // counts 1 as learned and anything else as not learned; use closes the cursor
                // after the loop.
                val id = mSection.id
                val query =
                    DatabaseHolder.database?.query(
                        "word",
                        arrayOf("learned"),
                        "sectionId =? AND archive =?",
                        arrayOf(id.toString(), "1"),
                        null,
                        null,
                        null
                    )
                // Counts of archived words in this section: learned, not learned
                val freq: IntArray
                if (query != null && query.moveToFirst()) {
                    var learned: Int = 0
                    var notLearned: Int = 0
                    query.use {
                        do {
                            val learnedValue = query.getInt(0)
                            if (learnedValue == 1) {
                                learned += 1
                            } else {
                                notLearned += 1
                            }
                        } while (query.moveToNext())
                    }
                    freq = intArrayOf(learned, notLearned)
                } else {
                    freq = intArrayOf(0, 0)
                }
                // The sum gives the archived total, passed both as the plural quantity and as the
                // format argument, e.g. 3 learned plus 2 not learned gives 5 for both.
                val archivedWords = freq[0] + freq[1]
                this.mWordRecyclerView.visibility = View.INVISIBLE
                this.mEmptyStateGroup.visibility = View.VISIBLE
                this.mEmptySearchStateGroup.visibility = View.GONE
                if (archivedWords == 0) {
                    this.mArchivedCardsTextView.visibility = View.GONE
                } else {
                    this.mArchivedCardsTextView.visibility = View.VISIBLE
                    val resources = this.resources
                    val id2 = R.plurals.cards_archived_message
                    val textId =
                        resources.getQuantityString(
                            id2,
                            archivedWords,
                            archivedWords
                        )
                    this.mArchivedCardsTextView.text = textId
                }

                // When adapter.items has entries but itemCount is 0, tabs 1 and 2 get their own
                // messages and other tabs get the generic hint; an empty items list always gets
                // the hint.
                val emptyListText =
                    if ((this.adapter?.let { 0 < it.items.size } ?: false)) {
                        when (tabType) {
                            1 -> R.string.no_learned_cards
                            2 -> R.string.all_cards_learned
                            else -> R.string.empty_cards_list_hint
                        }
                    } else {
                        R.string.empty_cards_list_hint
                    }

                this.mEmptyCardsTitle.setText(emptyListText)
            } else {
                this.mWordRecyclerView.visibility = View.INVISIBLE
                this.mEmptyStateGroup.visibility = View.VISIBLE
                this.mEmptySearchStateGroup.visibility = View.GONE
                this.mArchivedCardsTextView.visibility = View.GONE
            }
        } else {
            this.mWordRecyclerView.visibility = View.VISIBLE
            this.mEmptyStateGroup.visibility = View.GONE
            this.mEmptySearchStateGroup.visibility = View.GONE
            this.mArchivedCardsTextView.visibility = View.GONE
        }
    }

    /**
     * Enables selection, marks the search as open, plays the circular reveal and collapses the
     * activity layout. It then wires the search toolbar's menu item and SearchView and replays any
     * saved text.
     */
    fun openSearch() {
        (requireActivity() as WordActivity).setSelectionEnabled(true)
        searchToolbarOpen = true

        val parent = requireActivity()
        searchButtonView = parent.findViewById(R.id.search_word)

        if (searchButtonView != null) {
            // Get the initial coordinates and size of the circular reveal transition
            val rect = Rect(0, 0, searchButtonView?.width ?: 0, searchButtonView?.height ?: 0)
            mToolbar.offsetDescendantRectToMyCoords(
                searchButtonView,
                rect
            )

            revealX = rect.centerX()
            revealY = rect.centerY()

            mAnimationSearch.setRevealCenter(revealX, revealY)
            mAnimationSearch.showAfterLatency()
        } else {
            mAnimationSearch.setRevealCenter(revealX, revealY)
            mAnimationSearch.showAfterLatency()
        }

        // Obtain the search toolbar's menu and its SearchView
        (requireActivity() as WordActivity).setLayoutCollapsed(true)
        // The search toolbar's menu and its navigation listener are set up on each call.
        mSearchMenu = mSearchToolbar.menu
        mSearchToolbar.setNavigationOnClickListener(ClickListener(
            this,
            8
        ))
        mSearchItem = mSearchMenu.findItem(R.id.filter_search_section)

        val view = (mSearchItem.actionView as SearchView).findViewById<View>(R.id.search_plate)
        // Color 0 is fully transparent, which removes the search plate's background.
        view?.setBackgroundColor(0)

        // Expand the search menu item
        mSearchItem.expandActionView()
        mSearchItem.setOnActionExpandListener(SearchCollapseListener(
            3
        ,
            this))

        searchView = mSearchMenu.findItem(R.id.filter_search_section).actionView as SearchView
        searchView?.isSubmitButtonEnabled = false
        searchView?.setOnQueryTextListener(SearchActionHolder (
            3,
            this
        ))
        // With submit set to true, SearchView also calls the query listener's submit callback for
        // the replayed text.
        if ((searchText != null) && searchText!!.length > 0) {
            searchView?.setQuery(searchText, true)
        }
    }

    /**
     * The text is stored even when there is no adapter, so a later openSearch or reloadWords still
     * sees it. A non-empty text installs a RunnableTask filter, and null or empty installs
     * ToggleRunnable(adapter, 2). Both paths then refresh the empty state and notify the listener.
     */
    fun applySearch(filterText: String?, doSwipeBack: Boolean) {
        searchText = filterText
        val adapter = this.adapter ?: return

        if (doSwipeBack) {
            mWordRecyclerView.scrollToPosition(0)
        }

        if (filterText != null && filterText.isNotEmpty()) {
            val task = RunnableTask(
                adapter,
                filterText,
                11
            )
            adapter.update(task)
        } else {
            val command = ToggleRunnable(
                adapter,
                2
            )
            adapter.update(command)
        }

        updateEmptyState()
        listener?.onFragmentUpdated(this)
    }

    // Reloads the section's words and reapplies the current search
    fun reloadWords() {
        // Loads the section's non-archived words and reverses them in place before handing them to
        // the adapter through a post on the RecyclerView. The stored search is then reapplied
        // without scrolling to the top.
        val list = WordDao.getWordsBySectionAndArchive(mSection.id, false)
        Collections.reverse(list)
        Checks.postWithRecyclerView(
            this,
            mWordRecyclerView,
            RunnableTask(
                this,
                list,
                15
            )
        )
        val text = searchText
        if (text != null) {
            applySearch(text, false)
        }
    }

    /**
     * The position is looked up through a WordItem wrapper and is null when there is no adapter.
     * The visibility check runs once the scroll is done.
     */
    fun scrollToWord(word: Word?) {
        val adapter = this.adapter
        val position: Int? =
            adapter?.findPosition(WordItem(
                word,
                false
            ))

        StorageUtils.scrollToPositionThen(
            mWordRecyclerView,
            position
        ) {
            WordListVisibilityCheck(
                this,
                2
            ).invoke()
        }
    }

    var pendingReload: Boolean = false
    /**
     * Ignores any result that is not RESULT_OK. Request codes: 0 creates a word, 1 edits one, 3
     * moves words, 4 returns from settings, 5 returns from practice.
     */
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        if (resultCode != Activity.RESULT_OK) return

        if (requestCode == 0) {

            val first =
                data?.getStringExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.first"
                )
            val second =
                data?.getStringExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.second"
                )
            val example =
                data?.getStringExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.example"
                )
            val path =
                data?.getStringExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_CACHE_PATH"
                )
            val delete =
                data?.getBooleanExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_WAIT_DELETE",
                    false
                ) ?: false
            val photoOrigin =
                data?.getStringExtra(
                    "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_IMAGE_ORIGIN"
                )
            // New words start unlearned, not hidden, and timestamped now. The insert must come
            // before the image step because updateFileName needs the new row id.
            this.currentWord = Word()

            this.currentWord?.sectionId = mSection.id
            this.currentWord?.text = first
            this.currentWord?.translation = second
            this.currentWord?.pronunciation = example

            this.currentWord?.learned = false
            this.currentWord?.hidden = false

            val timeMs = System.currentTimeMillis()
            this.currentWord?.createdTime = timeMs

            val id = WordDao.insertWord(this.currentWord)
            currentWord?.id = id

            StorageUtils.logEventWithParams(
                AnalyticsEvent.CREATE_CARD,
                AnalyticsParam.WORD_TO_MEMORIZE to first,
                AnalyticsParam.DESCRIPTION to second,
                AnalyticsParam.EXAMPLE to example,
                AnalyticsParam.IMAGE to photoOrigin
            )

            val image =
                ImageCacheUtils
                    .updateFileName(
                    requireContext(),
                    id,
                    null,
                    path,
                    delete,
                    imageCallback
                )

            // The photo is stored on the word and in the database only when the image update did
            // not fail; otherwise the word keeps no photo.
            if(!image.failed) {
                currentWord?.photo = Photo(image.fileName)
                WordDao.updateWordFileName(id, currentWord?.photo)
            }

            val word = currentWord
            if (word != null) {
                // A new word is unlearned, so from tab 1 the code selects tab 0 and lets the
                // fragment with tabType 2 scroll to it. Other tabs scroll in place.
                if (tabType == 1) {

                    val activity : WordActivity = requireActivity() as WordActivity
                    activity.binding.tabLayout.getTabAt(0)?.select()

                    val managerFrag = activity.supportFragmentManager.fragments
                        .firstOrNull { f->(f is WordListFragment) && f.tabType ==
                            2} as
                            WordListFragment?
                    if (managerFrag != null) {
                        activity.stopOtherFragments(managerFrag)
                        managerFrag.scrollToWord(word)
                    }
                } else {
                    (requireActivity() as WordActivity).stopOtherFragments(this)
                    this.scrollToWord(word)
                }
            }
            StickyEvents.postSticky(
                ListEvents.CARD_CREATED
            )
        }
        // All three texts must be present. The edit applies to a copy of the adapter's first entry
        // in words, and the method returns if there is none.
        if (requestCode == 1) {
            val first = data?.getStringExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.first"
            )
            val second = data?.getStringExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.second"
            )
            val example = data?.getStringExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.example"
            )
            val path = data?.getStringExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_CACHE_PATH"
            )
            val delete = data?.getBooleanExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_WAIT_DELETE",
                false
            )
            val photoOrigin = data?.getStringExtra(
                "com.calvoza.releam.ui.words.editWordsFragment.EXTRA_EDIT_IMAGE_ORIGIN"
            )
            if (((first != null) && (second != null)) && (example != null)) {
                val adapter = this.adapter ?: return
                val c = adapter.words.getOrNull(0) ?: return

                this.currentWord = Word(c)
                val word = this.currentWord
                // The image is updated only when the delete flag exists (data was non-null), and
                // the photo is replaced only on success; otherwise the old photo stays.
                val image =
                    if(null != delete && null != word) {
                        ImageCacheUtils
                            .updateFileName(
                                requireContext(),
                                word.id,
                                word.photo?.fileName,
                                path,
                                delete,
                                imageCallback
                            )
                    } else {
                        null
                    }

                if(null != image && !image.failed) {
                    currentWord?.photo = Photo(image.fileName)
                }

                currentWord?.text =first
                currentWord?.translation = second
                currentWord?.pronunciation = example
                WordDao.updateWord(this.currentWord)
                StorageUtils.logEventWithParams(
                    AnalyticsEvent.EDIT_CARD_FROM_LIST,
                    AnalyticsParam.WORD_TO_MEMORIZE to first,
                    AnalyticsParam.DESCRIPTION to second,
                    AnalyticsParam.EXAMPLE to example,
                    AnalyticsParam.IMAGE to photoOrigin
                )
                // After saving, action mode ends and the view scrolls to the edited word.
                mActionModeHandler.finishActionMode()

                (requireActivity() as WordActivity).stopOtherFragments(this)
                currentWord?.let { scrollToWord(it) }
            }
        }
        // Each word in adapter.words is moved to the chosen Topic. A null Topic moves nothing, but
        // action mode still ends and the move is still logged; a null adapter returns early.
        if (requestCode == 3) {
            val group =
                data?.getSerializableExtra("com.releam.MoveWordsDialog.copy") as Topic?
            val words = adapter?.words ?: return

            if (group != null) {
                for (word in words) {
                    WordDao.updateWordSection(group, word)
                }
            }
            val requireActivity: WordActivity = (requireActivity() as WordActivity)
            requireActivity.stopOtherFragments(null as Fragment?)
            mActionModeHandler.finishActionMode()

            StorageUtils.logEvent(
                AnalyticsEvent.MOVE_CARD,
                null
            )
        }

        if (requestCode == 4 && data != null &&
            data.getBooleanExtra("SD_CARD_IMPORT_FINISH_DATA", false)
        ) {
            requireActivity().finish()
        }
        // Only the all-words tab recenters on the item practice ended at, found by id.
        if (requestCode == 5) {
            val extra =
                data?.getSerializableExtra("com.calvoza.releam.ui.words.training.EXTRA_CURRENT_ITEM")
                    as Word?
            val adapter = this.adapter
            if (extra != null && tabType == 3 && adapter != null) {
                val position = adapter.findPositionById(extra.id)
                StorageUtils.centerItem(mWordRecyclerView, position)
            }
        }
    }

    /**
     * Passed to ImageCacheUtils.updateFileName in both the create and the edit branch of
     * onActivityResult.
     */
    private val imageCallback: ImageNameCallback =
        ImageNameCallback (
            this,
            3
        )

    /**
     * SORT_ALPHABETICALLY and SORT_DATE are persisted in preferences, so changing their values
     * would misread sort orders already stored.
     */
    companion object {
        private const val SHOW_GROUP_TAB_WORD: String = "WordListFragment.SHOW_GROUP_TAB_WORD"
        private const val HORIZONTAL_POINT = "WordListFragment.HORIZONTAL_POINT"
        private const val VERTICAL_POINT = "WordListFragment.VERTICAL_POINT"
        private const val SEARCH_TOOLBAR_OPEN = "WordListFragment.SEARCH_TOOLBAR_OPEN"
        private const val SEARCH_TEXT = "SEARCH_TEXT"
        private const val PREFERENCES_MODE = 0
        private const val SAVED_SORT = "WordListFragment.savedWordSort"
        private const val SORT_ALPHABETICALLY = 1
        private const val SORT_DATE = 2

        /** One tab of the word list: 1 learned, 2 not learned, 3 all. */
        @JvmStatic
        fun newInstance(section: Topic, tabType: Int): WordListFragment = WordListFragment().apply {
            // These keys must match the ones onCreate reads; the section key is repeated as a
            // literal there.
            arguments = Bundle().apply {
                putSerializable("com.calvoza.releam.ui.words.learn.wordListFragment.Section_id", section)
                putInt(SHOW_GROUP_TAB_WORD, tabType)
            }
        }
    }
}
