/*
 * Shows the user's topics in a RecyclerView with sorting, search, empty states, selection, topic
 * creation and editing, export and import. onCreateView builds the list around one
 * SectionListAdapter that outlives the fragment's views, applies the stored sort from activity
 * preferences and restores search and selection from saved state. onResume then calls
 * loadSectionStats, which counts each topic's words and learned words in the database and posts
 * the topics back to the list. Menu choices store a sort option and re-sort the adapter, and
 * openSearch swaps in the search toolbar with a circular reveal. Results of started activities
 * reach onActivityResult, which writes new or edited topics, re-adds them to the adapter and
 * refreshes the empty state and the menu.
 */
package app.sectionlist

import android.app.Activity
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView

import com.calvoza.releam.R
import com.calvoza.releam.ui.common.RevealFrameLayout
import com.calvoza.releam.ui.datashare.`in`.TopicsImportActivity
import com.calvoza.releam.ui.help.HelpActivity
import com.calvoza.releam.ui.sections.SectionListActivity
import com.calvoza.releam.ui.settings.SettingsActivity
import com.calvoza.releam.ui.util.CollapseLinearLayoutManager

import analytics.AnalyticsEvent
import analytics.SortOption
import app.binding.EmptyTopicsBindingBase
import app.binding.ExportOptionsBindingBase
import app.cache.AppPreferenceManager
import app.clicks.ClickListener
import app.core.MathFunction
import app.database.WordDao.getAllSections
import app.database.WordDao.insertSection
import app.database.WordDao.updateSection
import app.eventloop.DatabaseHolder
import filter.SectionFilter
import app.base.ArchiveFragmentCallback
import app.datashare.load.ExportFormat
import app.practice2.Language
import app.practice2.Topic
import export.ImageOption
import app.internetimage.SearchActionHolder
import app.internetimage.SearchCollapseListener
import app.share.ShareExportDialog
import app.storage.FragmentRecoveryAction
import app.text.AddTopicAction
import app.text.LanguageRunnable
import text.SectionListAdapter
import text.SortRunnable
import app.storage2.StorageUtils
import app.storage2.StorageUtils.Companion.logEvent
import app.storage2.StorageUtils.Companion.logEventWithValue as logEventWithOption
import app.ui.dialog.FragmentListAdapter
import app.ui.dialog.ReleamDialogBuilder

import java.util.Collections

class SectionListFragment : Fragment(), ArchiveFragmentCallback {

    val sortAlphabeticalListener = PositionCallback(this, 1)
    val sortDateListener = PositionCallback(this, 0)
    @JvmField val trainingDateListener = PositionClickListener(this, 1)
    val learnedListener = PositionClickListener(this, 0)
    val sectionClickListener = FragmentHolder(this)

    /**
     * Assigned in onCreateView from the inflated binding; the lifecycle methods and
     * loadSectionStats assume that has happened.
     */
    lateinit var sectionRecyclerView: RecyclerView
    /**
     * Nullable and created only once in onCreateView, so its items, sort and selection survive a
     * destroyed and re-created view; null also means nothing has loaded yet, which
     * updateEmptyState treats as a non-empty list.
     */
    @JvmField var sectionAdapter: SectionListAdapter? = null
    lateinit var itemAnimator: FragmentListAdapter
    lateinit var touchHelper: SectionSwipeCallback
    /**
     * Last search query; written to and read from saved state, and replayed into the SearchView
     * when openSearch runs.
     */
    var searchText: String? = null
    lateinit var actionModeHandler: ActionModeCallback
    lateinit var emptyStateGroup: Group
    lateinit var emptySearchStateGroup: Group
    lateinit var searchToolbar: Toolbar
    lateinit var toolbar: Toolbar
    /**
     * Set by openSearch and saved with the instance state; while true, updateEmptyState leaves the
     * toolbar scroll flags alone so scrolling cannot hide the search bar.
     */
    @JvmField var searchToolbarOpen = false
    lateinit var searchMenu: Menu
    var searchMenuItem: MenuItem? = null
    var searchView: SearchView? = null
    lateinit var animationSearch: RevealFrameLayout
    /**
     * Centre of the circular reveal in toolbar coordinates; it is saved so openSearch still has a
     * centre when the search button cannot be found after a re-creation.
     */
    @JvmField var revealX = 0
    var revealY = 0
    lateinit var preferences: SharedPreferences
    @JvmField var sectionFilter: ShareExportDialog? = null
    /**
     * Export options dialog; onActivityResult reads its selected options and attached topics when
     * the export destination arrives.
     */
    var imagePicker: ShareExportDialog? = null
    /**
     * Built in onCreateView around the activity's content frame; its scroll flags are switched off
     * while search is open or no topics exist.
     */
    lateinit var layoutManager: CollapseLinearLayoutManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without this flag the fragment's menu callbacks are never called and the search and sort
        // items never appear.
        setHasOptionsMenu(true)
        actionModeHandler = ActionModeCallback(0, this)
        val activity = requireActivity()
        // DEFAULT_FLAGS is 0, the value of MODE_PRIVATE, so this opens the same preferences file
        // that onCreateOptionsMenu reads the sort option from.
        preferences = activity.getPreferences(DEFAULT_FLAGS)

        // ask whether the pending data copy should be recovered
        if (!AppPreferenceManager.isCopyTaskModeUnset()) {
            // Reached only when a copy task mode has been recorded; the stored target goes to the
            // positive button's action, which handles the recovery.
            val dataFragmentMode = AppPreferenceManager.getCopyTaskTarget()
            val dialogBuilder = ReleamDialogBuilder(requireContext())
            dialogBuilder.setTitle(R.string.recovery_confirm_dialog_title)
            dialogBuilder.setMessage(R.string.recovery_confirm_dialog_text)
            // Outside touches are ignored, so the dialog closes only through one of its two
            // buttons.
            dialogBuilder.touchOutside = false
            dialogBuilder.setPositiveButton(
                R.string.recovery_confirm_dialog_ok_button,
                FragmentRecoveryAction(
                    dataFragmentMode,
                    3,
                    this,
                    "SectionListFragment.SD_CARD_RECOVER_DIALOG"
                )
            )
            dialogBuilder.setNegativeButton(android.R.string.cancel, AppComponents(17))
            dialogBuilder.show()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_section, menu)
        val searchItem: MenuItem? = menu.findItem(R.id.search_section)
        val sortItem: MenuItem? = menu.findItem(R.id.action_sort)
        val adapter = sectionAdapter
        // Search and sort are hidden only when the adapter exists and holds no items; with no
        // adapter yet both stay visible. onResume and the topic result handlers invalidate the
        // menu so this runs again after the count changes.
        if (adapter != null && adapter.items.isEmpty()) {
            searchItem?.isVisible = false
            sortItem?.isVisible = false
        } else {
            searchItem?.isVisible = true
            sortItem?.isVisible = true
            val activity = requireActivity()
            // With no stored value the created-date option is checked, the same default that
            // onCreateView sorts with.
            val sectionSort =
                activity.getPreferences(MODE_PRIVATE).getInt(
                    SAVED_SORT_OPTION_PREFERENCE,
                    SORT_BY_CREATED_DATE
                )
            // A stored value outside 1 to 4 matches no branch and leaves every sort item
            // unchecked.
            when (sectionSort) {
                SORT_ALPHABETICALLY -> menu.findItem(R.id.submenu_alphabetically).isChecked = true
                SORT_BY_CREATED_DATE -> menu.findItem(R.id.submenu_date).isChecked = true
                SORT_BY_LAST_TRAINING_DATE -> menu.findItem(R.id.submenu_training_date).isChecked =
                    true
                SORT_BY_PROGRESS -> menu.findItem(R.id.submenu_learned).isChecked = true
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val rootView: View?
        if (container != null) {
            val binding = DataBindingUtil.inflate<EmptyTopicsBindingBase>(
                inflater,
                R.layout.section_fragment_list,
                container,
                false
            )
            rootView = binding.root
            sectionRecyclerView = binding.recyclerViewSectionList
            emptyStateGroup = binding.groupEmptyState
            emptySearchStateGroup = binding.groupEmptySearchState
            val mainBinding = (requireActivity() as SectionListActivity).binding
            searchToolbar = mainBinding.wordEditInclude.toolbar
            toolbar = mainBinding.wordListInclude.toolbar
            animationSearch = mainBinding.wordEditInclude.revealLayout
        } else {
            rootView = null
        }
        val frameLayout: FrameLayout =
            (requireActivity() as SectionListActivity).binding.contentFrame
        layoutManager = CollapseLinearLayoutManager(frameLayout)
        layoutManager.requestCollapse()
        sectionRecyclerView.layoutManager = layoutManager
        sectionRecyclerView.setHasFixedSize(true)
        val itemResetter = SectionItemResetter(this)
        // Swipe handling reports through SectionItemResetter, which holds a reference back to this
        // fragment.
        touchHelper = SectionSwipeCallback(itemResetter)
        touchHelper.attachToRecyclerView(sectionRecyclerView)
        itemAnimator = FragmentListAdapter(this, sectionRecyclerView)
        // Change animations are off and add, move and remove each take 300 ms, so re-sorts and
        // inserts animate at one speed.
        itemAnimator.setSupportsChangeAnimations(false)
        itemAnimator.addDuration = 300L
        itemAnimator.moveDuration = 300L
        itemAnimator.removeDuration = 300L
        // The adapter survives view recreation, so the click listener and the stored sort are
        // applied only the first time it is created; each new list view is given it.
        if (sectionAdapter == null) {
            sectionAdapter = SectionListAdapter()
            sectionAdapter?.clickListener = sectionClickListener
            val sectionSort =
                preferences.getInt(SAVED_SORT_OPTION_PREFERENCE, SORT_BY_CREATED_DATE)
            // Stored sort values 1 to 4 map to SortRunnable codes 0 to 3; for example the default
            // 2 (created date) becomes code 1. The menu handlers below use the same mapping.
            if (sectionSort == SORT_ALPHABETICALLY) {
                sectionAdapter?.let { it.setSort(SortRunnable(it, 0)) }
            }
            if (sectionSort == SORT_BY_CREATED_DATE) {
                sectionAdapter?.let { it.setSort(SortRunnable(it, 1)) }
            }
            if (sectionSort == SORT_BY_LAST_TRAINING_DATE) {
                sectionAdapter?.let { it.setSort(SortRunnable(it, 2)) }
            }
            if (sectionSort == SORT_BY_PROGRESS) {
                sectionAdapter?.let { it.setSort(SortRunnable(it, 3)) }
            }
        }
        sectionRecyclerView.adapter = sectionAdapter
        sectionRecyclerView.itemAnimator = itemAnimator
        animationSearch.useCircularReveal = true
        // Restoration happens only when the fragment is re-created; a first start relies on
        // onResume to fill the list.
        if (savedInstanceState != null) {
            // The reveal centre is read before openSearch runs, so if the search button cannot be
            // located the animation still starts from the point saved earlier.
            revealX = savedInstanceState.getInt(HORIZONTAL_POINT)
            revealY = savedInstanceState.getInt(VERTICAL_POINT)
            searchText = savedInstanceState.getString(SEARCH_TEXT)
            if (savedInstanceState.getBoolean(SEARCH_TOOLBAR_OPEN_TAG)) {
                openSearch()
            }
            sectionAdapter?.restoreState(savedInstanceState.getBundle(SECTIONS_TAG))
            // A restored selection means action mode is in progress, so its title is updated to
            // the restored count.
            val selectedCount = sectionAdapter?.selectedCount ?: 0
            if (selectedCount != 0) {
                actionModeHandler.updateActionModeTitle()
            }
            updateEmptyState()
        }
        return rootView
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.search_section -> {
                openSearch()
                logEvent(AnalyticsEvent.SEARCH_TOPIC, null)
                true
            }

            R.id.submenu_alphabetically -> {
                // Each sort choice returns to the top first, then stores the option so it persists
                // across starts, re-sorts the adapter and checks the chosen item.
                sectionRecyclerView.scrollToPosition(0)
                preferences.edit()?.apply {
                    putInt(SAVED_SORT_OPTION_PREFERENCE, SORT_ALPHABETICALLY)
                    apply()
                }
                sectionAdapter?.let { it.setSort(SortRunnable(it, 0)) }
                item.isChecked = true
                logEventWithOption(AnalyticsEvent.TOPIC_CHANGE_SORTING, SortOption.ALPHABETICALLY)
                true
            }

            R.id.submenu_date -> {
                sectionRecyclerView.scrollToPosition(0)
                preferences.edit()?.apply {
                    putInt(SAVED_SORT_OPTION_PREFERENCE, SORT_BY_CREATED_DATE)
                    apply()
                }
                sectionAdapter?.let { it.setSort(SortRunnable(it, 1)) }
                item.isChecked = true
                logEventWithOption(AnalyticsEvent.TOPIC_CHANGE_SORTING, SortOption.BY_CREATION_DATE)
                true
            }

            R.id.submenu_training_date -> {
                sectionRecyclerView.scrollToPosition(0)
                preferences.edit()?.apply {
                    putInt(SAVED_SORT_OPTION_PREFERENCE, SORT_BY_LAST_TRAINING_DATE)
                    apply()
                }
                sectionAdapter?.let { it.setSort(SortRunnable(it, 2)) }
                item.isChecked = true
                logEventWithOption(AnalyticsEvent.TOPIC_CHANGE_SORTING, SortOption.BY_PRACTICE_DATE)
                true
            }

            R.id.submenu_learned -> {
                sectionRecyclerView.scrollToPosition(0)
                preferences.edit()?.apply {
                    putInt(SAVED_SORT_OPTION_PREFERENCE, SORT_BY_PROGRESS)
                    apply()
                }
                sectionAdapter?.let { it.setSort(SortRunnable(it, 3)) }
                item.isChecked = true
                logEventWithOption(AnalyticsEvent.TOPIC_CHANGE_SORTING, SortOption.BY_PROGRESS)
                true
            }

            R.id.import_topics -> {
                val dialogBuilder = ReleamDialogBuilder(requireContext())
                dialogBuilder.setTitle(R.string.share_data_load_title)
                dialogBuilder.setMessage(R.string.share_data_load_message)
                // The import itself starts from the dialog's OK button, which goes through
                // SectionActionHandler.
                dialogBuilder.setPositiveButton(android.R.string.ok, SectionActionHandler(this, 1))
                dialogBuilder.show()
                true
            }

            R.id.action_settings -> {
                val intent = Intent().apply {
                    setClass(requireActivity(), SettingsActivity::class.java)
                }
                startActivity(intent)
                logEvent(AnalyticsEvent.OPEN_SETTINGS, null)
                true
            }

            R.id.action_help -> {
                startActivity(HelpActivity.HELP_CONFIG.createIntent(requireContext()))
                logEvent(AnalyticsEvent.OPEN_HELP, null)
                true
            }

            else -> false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Topic counts are reloaded on every resume, so words changed in other screens show up
        // when the user comes back. The reload runs inside StorageUtils.withScrollListenerRemoved.
        StorageUtils.withScrollListenerRemoved(sectionRecyclerView) { loadSectionStats() }
        // Rebuilding the menu re-runs onCreateOptionsMenu, which shows or hides search and sort
        // for the current list.
        requireActivity().invalidateOptionsMenu()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Each value written here is read back in onCreateView under the same key.
        outState.putInt(HORIZONTAL_POINT, revealX)
        outState.putInt(VERTICAL_POINT, revealY)
        outState.putString(SEARCH_TEXT, searchText)
        outState.putBoolean(SEARCH_TOOLBAR_OPEN_TAG, searchToolbarOpen)
        outState.putBundle(SECTIONS_TAG, sectionAdapter?.saveState())
    }

    override fun onBackPressed(): Boolean {
        // Back is consumed only while the search view is expanded, and that press just collapses
        // it; returning false lets the host handle back normally, which includes when search was
        // never opened.
        if (searchView?.isIconified == false) {
            searchMenuItem?.collapseActionView()
            return true
        }
        return false
    }

    fun updateEmptyState() {
        val adapter = sectionAdapter
        // Three outcomes: with topics, or before any adapter exists, the list is shown; with none
        // and the title search filter set, the no-search-results view is shown; with none and no
        // search, the empty-list view is shown and scrolling the toolbar away is disabled.
        if (adapter == null || adapter.count != 0) {
            emptyStateGroup.visibility = View.GONE
            emptySearchStateGroup.visibility = View.GONE
            sectionRecyclerView.visibility = View.VISIBLE
            // While search is open the scroll flags stay off, matching what openSearch set.
            if (!searchToolbarOpen) {
                layoutManager.setScrollFlagsEnabled(true)
            }
        } else if (sectionAdapter?.filters?.containsKey("SIMPLE_SECTION_TITLE_FILTER") == true) {
            sectionRecyclerView.visibility = View.INVISIBLE
            emptyStateGroup.visibility = View.GONE
            emptySearchStateGroup.visibility = View.VISIBLE
        } else {
            sectionRecyclerView.visibility = View.INVISIBLE
            emptyStateGroup.visibility = View.VISIBLE
            emptySearchStateGroup.visibility = View.GONE
            layoutManager.setScrollFlagsEnabled(false)
        }
    }

    fun openSearch() {
        searchToolbarOpen = true
        // The search button's bounds are mapped into the toolbar's coordinates, and their centre
        // becomes the start of the reveal; for example a 48 by 48 button at offset (300, 4) in the
        // toolbar gives the centre (324, 28).
        val searchButton = requireActivity().findViewById<View?>(R.id.search_section)
        if (searchButton != null) {
            val viewRect = Rect(0, 0, searchButton.width, searchButton.height)
            toolbar.offsetDescendantRectToMyCoords(searchButton, viewRect)
            revealX = viewRect.centerX()
            revealY = viewRect.centerY()
        }
        animationSearch.setRevealCenter(revealX, revealY)
        animationSearch.showAfterLatency()
        // Scroll flags are turned off so the search toolbar stays visible while the list scrolls.
        layoutManager.setScrollFlagsEnabled(false)
        searchMenu = searchToolbar.menu
        searchToolbar.setNavigationOnClickListener(ClickListener(this, 5))
        searchMenuItem = searchMenu.findItem(R.id.filter_search_section)
        ((searchMenuItem?.actionView as SearchView).findViewById<View?>(R.id.search_plate))
            ?.setBackgroundColor(Color.TRANSPARENT)
        searchMenuItem?.expandActionView()
        searchMenuItem?.setOnActionExpandListener(SearchCollapseListener(1, this))
        val searchView = searchMenu.findItem(R.id.filter_search_section).actionView as SearchView
        searchView.isSubmitButtonEnabled = false
        this.searchView = searchView
        // The query listener is attached before the stored text is set again below, so the
        // restored query reaches it.
        this.searchView?.setOnQueryTextListener(SearchActionHolder(1, this))
        // Passing true to setQuery submits the restored text, so the list is filtered again after
        // a re-creation.
        if (searchText?.length ?: 0 > 0) {
            searchText?.let { this.searchView?.setQuery(it, true) }
        }
    }

    fun loadSectionStats() {
        @Suppress("UNCHECKED_CAST")
        val sectionList = getAllSections() as ArrayList<Topic>
        Collections.reverse(sectionList)
        if (!sectionList.isEmpty()) {
            val sectionIds = sectionList.map { it.id }
            val database: SQLiteDatabase? = DatabaseHolder.database
            // The query returns every word's section id and learned flag, ordered by section id,
            // so the rows of each topic sit next to one another. With no open database the cursor
            // is null and no counts are written.
            val cursor: Cursor? = database?.query(
                "word",
                arrayOf("sectionId", "learned"),
                null,
                null,
                null,
                null,
                "sectionId"
            )
            val counts: Array<IntArray>?
            if (cursor == null) {
                counts = null
            } else {
                // pairs of (section id, position in the section list), ordered by section id
                val idPositions = Array(sectionIds.size) { IntArray(2) }
                for (i in sectionIds.indices) {
                    idPositions[i] = intArrayOf(sectionIds[i], i)
                }
                // Sorting the ids lets one forward pass over the ordered rows serve all topics,
                // instead of scanning the rows once per topic.
                idPositions.sortBy { it[0] }
                val rowCount = cursor.count
                // pairs of (section id, learned flag) of all words, ordered by section id
                val rows = Array(rowCount) { IntArray(2) }
                cursor.use {
                    if (it.moveToFirst()) {
                        do {
                            // Each row is stored at the cursor's own position, which fills the
                            // array from index 0 to rowCount - 1 in query order.
                            rows[it.position] = intArrayOf(it.getInt(0), it.getInt(1))
                        } while (it.moveToNext())
                    }
                }
                // walk both ordered arrays to get (word count, learned count) per section
                val result = Array(sectionIds.size) { IntArray(2) }
                // Example: topics with ids [7, 3] give sorted pairs [[3, 1], [7, 0]]; rows (3,1),
                // (3,0), (5,1), (7,1) give topic 3 the counts [2, 1] at position 1, skip the row
                // of section 5, and give topic 7 [1, 1] at position 0.
                var rowIndex = 0
                for (i in sectionIds.indices) {
                    val sectionId = idPositions[i][0]
                    // Rows whose section is not in the list are skipped here; since rowIndex only
                    // moves forward, each row is looked at once in total.
                    while (rowIndex < rowCount && rows[rowIndex][0] < sectionId) {
                        rowIndex++
                    }
                    var wordCount = 0
                    var learnedCount = 0
                    while (rowIndex < rowCount) {
                        val row = rows[rowIndex]
                        if (row[0] != sectionId) {
                            break
                        }
                        wordCount++
                        if (row[1] == 1) {
                            learnedCount++
                        }
                        rowIndex++
                    }
                    // A topic with no words keeps [0, 0]. Results are stored by the topic's
                    // original list position, not by its place in the id order.
                    result[idPositions[i][1]] = intArrayOf(wordCount, learnedCount)
                }
                counts = result
            }
            var index = 0
            if (counts != null) {
                for (section in sectionList) {
                    val position = index++
                    val intArray = counts[position]
                    // Per topic, sortOrder receives the word count and level the learned count.
                    section.sortOrder = intArray[0]
                    section.level = intArray[1]
                }
            }
        }
        // Submitted once the list has finished its current layout pass; the task then updates
        // the empty state and the menu (search and sort show only with topics).
        sectionRecyclerView.post(SectionUpdateTask(this, sectionList, 0))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Results that arrive after the fragment has been detached are ignored, since the code
        // below needs its activity.
        if (!isAdded) {
            return
        }
        val imageImportInstance = MathFunction.getResultHandler()
        // A result handler from MathFunction may consume the result first; nothing below runs for
        // it then.
        if (imageImportInstance?.handleActivityResult(this, requestCode, resultCode, intent) == true) {
            return
        }
        // Request code 3 restarts the host activity with its own intent whatever the result code
        // was, so the whole screen is rebuilt.
        if (requestCode == 3) {
            val activity: Activity = requireActivity()
            activity.finish()
            val restartLearn = activity.intent
            restartLearn.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            activity.startActivity(restartLearn)
            return
        }
        if (requestCode == 5) {
            // -1 is Activity.RESULT_OK. When the destination was chosen, the topics attached to
            // the export dialog are exported to the returned URI with the image and format options
            // selected in its binding; when it was cancelled, only the dialog is dismissed.
            if (resultCode == -1) {
                val imageExportInstance = MathFunction.getShareExporter()
                val exportDialog = imagePicker ?: return
                val sections = exportDialog.extra as List<Topic>? ?: return

                val withImages =
                    (exportDialog.binding as ExportOptionsBindingBase).withImagesCount.isSelected
                val imageOption = if (withImages) ImageOption.ADD_IMAGES else ImageOption.NO_IMAGES

                val formatDialog = imagePicker ?: return
                val format =
                    if ((formatDialog.binding as ExportOptionsBindingBase).releamFileName.isSelected) {
                        ExportFormat.RELEAM
                    } else {
                        ExportFormat.EXCEL
                    }

                imageExportInstance.export(
                    sections,
                    imageOption,
                    format,
                    intent?.data,
                    learnedListener
                )
                return
            }
            imagePicker?.dismissDialog()
            return
        }
        // For the remaining requests, any result other than OK ends action mode, if it is active,
        // and stops.
        if (resultCode != -1) {
            if (actionModeHandler.isActionModeActive()) {
                actionModeHandler.finishActionMode()
            }
            return
        }
        // Request code 1 creates a topic: an empty returned name is ignored, otherwise the topic
        // is stored with the current time and the returned language, and the database id is
        // written back into it before it is added to the adapter.
        if (requestCode == 1) {
            val sectionName = intent?.getStringExtra("extra_text") ?: ""
            if (sectionName.length == 0) {
                return
            }
            val newSelectedLanguage = intent?.getSerializableExtra("extra_language") as Language?
            val section = Topic().apply {
                text = sectionName
                createdTime = System.currentTimeMillis()
                language = newSelectedLanguage
            }
            if (newSelectedLanguage != null) {
                // A returned language also becomes the selected learn language, and the adapter
                // gets a LanguageRunnable for its code through setSort.
                AppPreferenceManager.setSelectedLearnLanguage(newSelectedLanguage)
            }
            section.id = insertSection(section)
            logEvent(AnalyticsEvent.CREATE_TOPIC, sectionName)
            if (newSelectedLanguage != null) {
                sectionAdapter?.let {
                    it.setSort(LanguageRunnable(it, newSelectedLanguage.code, 0))
                }
            }
            // The returned position is used to scroll to the new topic.
            val position = sectionAdapter?.addTopic(AddTopicAction(section, null))
            // Once the list has scrolled to the new topic, the empty state and the menu are
            // refreshed, since this may be the first topic.
            StorageUtils.scrollToPositionThen(sectionRecyclerView, position) {
                updateEmptyState()
                requireActivity().invalidateOptionsMenu()
            }
        }
        // Request code 2 edits the first selected topic: id, times and counts are copied and the
        // name and language are replaced, so a result without a language leaves the topic with a
        // null one.
        if (requestCode == 2) {
            val sectionName = intent?.getStringExtra("extra_text") ?: ""
            if (sectionName.length == 0) {
                return
            }
            val newSelectedLanguage = intent?.getSerializableExtra("extra_language") as Language?
            val oldSection = sectionAdapter?.selectedItems?.getOrNull(0)
            if (oldSection != null) {
                val newSection = Topic().apply {
                    id = oldSection.id
                    createdTime = oldSection.createdTime
                    updatedTime = oldSection.updatedTime
                    sortOrder = oldSection.sortOrder
                    level = oldSection.level
                    text = sectionName
                    language = newSelectedLanguage
                }
                updateSection(newSection)
                logEvent(AnalyticsEvent.EDIT_TOPIC, sectionName)
                if (newSelectedLanguage != null) {
                    sectionAdapter?.let {
                        it.setSort(LanguageRunnable(it, newSelectedLanguage.code, 0))
                    }
                }
                // Action mode is finished before the edited topic is added back to the adapter.
                actionModeHandler.finishActionMode()
                val position = sectionAdapter?.addTopic(AddTopicAction(newSection, null))
                StorageUtils.scrollToPositionThen(sectionRecyclerView, position) {
                    updateEmptyState()
                    requireActivity().invalidateOptionsMenu()
                }
            }
        }
        // Request code 4 opens the import screen for the returned URI.
        if (requestCode == 4) {
            startActivity(
                Intent(requireContext(), TopicsImportActivity::class.java)
                    .setData(intent?.data),
            )
        }
    }

    companion object {
        const val DEFAULT_FLAGS = 0
        /**
         * Key of the sort option inside the activity preferences; its value is one of the four
         * SORT_ constants below.
         */
        private const val SAVED_SORT_OPTION_PREFERENCE = "SectionListFragment.savedSort"
        private const val SORT_ALPHABETICALLY = 1
        private const val SORT_BY_CREATED_DATE = 2
        private const val SORT_BY_LAST_TRAINING_DATE = 3
        private const val SORT_BY_PROGRESS = 4
        private const val HORIZONTAL_POINT = "SectionListFragment.HORIZONTAL_POINT"
        private const val VERTICAL_POINT = "SectionListFragment.VERTICAL_POINT"
        private const val SEARCH_TEXT = "SectionListFragment.SEARCH_TEXT"
        private const val SEARCH_TOOLBAR_OPEN_TAG = "SectionListFragment.SEARCH_TOOLBAR_OPEN"
        /**
         * Key of the adapter's saved state bundle, which holds its items and selection.
         */
        const val SECTIONS_TAG = "SectionListFragment.SECTIONS_TAG"

        /**
         * The add button shows only while no action mode is running, so it is hidden as long as
         * topics are selected.
         */
        fun updateAddTopicButton(fragment: SectionListFragment) {
            val activity = fragment.requireActivity() as SectionListActivity
            val listMode = !fragment.actionModeHandler.isActionModeActive()
            val addTopic = activity.binding.addButton
            addTopic.isVisible = listMode
        }
    }
}
