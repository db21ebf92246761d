/*
 * Binds one word card in a word list and turns taps and long presses into selection changes or
 * into opening the card pager. The click listener is cast to a SearchActionHolder whose mode
 * chooses the screen. Mode 0 is the archive, an ArchiveWordFragment inside an ArchiveWordActivity,
 * and any other mode is a WordListFragment inside a WordActivity. Both branches follow the same
 * steps against their own fragment and activity types. WordAdapter fills the views and currentWord
 * on each bind, and the holder reaches the adapter's toggleSelection through the fragment.
 */
package app.text

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView

import com.calvoza.releam.R
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.archive.ArchiveWordPagerActivity
import com.calvoza.releam.ui.words.learn.WordActivity

import analytics.AnalyticsEvent
import app.binding.WordCardBaseBinding2
import app.internetimage.SearchActionHolder
import app.practice2.Word
import app.learn.listeners.ArchiveWordFragment
import app.tts.WordListFragment
import app.pager.WordPagerIntents
import app.storage2.StorageUtils
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair as SharedElementPair

class WordViewHolder(val binding: WordCardBaseBinding2, val clickListener: SearchCallback?) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener, View.OnLongClickListener {

    /**
     * Both word views have their text size scaled in init, before any bind.
     */
    val firstWordView: TextView = binding.firstWordView
    val secondWordView: TextView = binding.secondWordView
    val selectedMark: View = binding.selectedMark
    val learnedContainer: FrameLayout = binding.learnedCheckboxLayout

    init {
        StorageUtils.scaleTextSize(firstWordView)
        StorageUtils.scaleTextSize(secondWordView)
        // The listeners go on the card rather than the root, so v in the handlers is the card.
        binding.card.setOnClickListener(this)
        binding.card.setOnLongClickListener(this)
    }

    /**
     * Set by WordAdapter on bind. While it is null, taps and long presses are ignored.
     */
    var currentWord: Word? = null

    override fun onClick(v: View?) {
        if (clickListener == null || currentWord == null || v == null) return
        
        // This can be RecyclerView.NO_POSITION (-1) after the row is removed, and the range check
        // below turns that into word id -1.
        val pos = adapterPosition
        // This is an unchecked cast. A SearchCallback that is not a SearchActionHolder throws
        // ClassCastException on the first tap.
        val handler = clickListener as SearchActionHolder
        
        when (handler.mode) {
            0 -> {
                val fragment = handler.fragment as ArchiveWordFragment
                val adapter = fragment.wordAdapter ?: return
                // While action mode is active, a tap only adds the card to or removes it from the
                // selection and refreshes the count in the title.
                if (fragment.actionModeHandler.isActionModeActive()) {
                    adapter.toggleSelection(pos)
                    fragment.actionModeHandler.updateActionModeTitle()
                    return
                }

                // The id is read from the adapter row rather than from currentWord. A stale
                // position or a header row yields -1.
                val wordId = if (pos >= 0 && pos < adapter.itemCount && adapter.getItem(pos) is WordItem) {
                    val item = adapter.getItem(pos) as WordItem
                    item.word.id
                } else {
                    -1L
                }
                ArchiveWordActivity.currentWordId = wordId
                val menu = (fragment.requireActivity() as ArchiveWordActivity).binding.toolbarLayout.toolbar.menu
                val searchSectionItem = menu?.findItem(R.id.filter_search_section)
                if (searchSectionItem != null) {
                    val searchView = searchSectionItem.actionView as SearchView
                    // An expanded search view is collapsed before leaving, so the list screen is
                    // not shown with it open on return.
                    if (!searchView.isIconified) {
                        searchSectionItem.collapseActionView()
                    }
                }

                // The pager gets every word not tagged by the group-match filter, not only the
                // tapped one.
                val values = adapter.unfilteredWords
                val groupId = fragment.section
                val savedState = fragment.savedListState
                val launcherIntent = Intent(fragment.requireActivity(), ArchiveWordPagerActivity::class.java)
                launcherIntent.putExtra("com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.wordList", values)
                launcherIntent.putExtra("com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.sectionId", groupId)
                launcherIntent.putExtra("com.calvoza.releam.ui.words.learn.archiveWordPagerActivity.wordListState", savedState)
                // Brings an existing pager activity to the front instead of stacking a second one.
                launcherIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                fragment.scrollPending = true

                // The app bar and the card's parent are handed over as shared elements under their
                // own transition names. The pager must use the same names for the animation to
                // match.
                val wordCardPairs = arrayOf<SharedElementPair<View, String>>(
                    SharedElementPair(
                        (fragment.requireActivity() as ArchiveWordActivity).binding.appBarLayoutWord,
                        (fragment.requireActivity() as ArchiveWordActivity).binding.appBarLayoutWord.transitionName
                    ),
                    SharedElementPair(
                        v.parent as View,
                        (v.parent as View).transitionName
                    )
                )
                (fragment.requireActivity() as ArchiveWordActivity).sharedElementsMapHandlerId = fragment.showGroupTab
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity(), *wordCardPairs)
                // Started from the fragment so the scene transition options travel with the
                // intent.
                fragment.startActivity(launcherIntent, options.toBundle())

                StorageUtils.logEvent(AnalyticsEvent.ARCHIVE_OPEN_CARD, null)
            }
            
            else -> {
                val fragment = handler.fragment as WordListFragment
                val adapter = fragment.adapter ?: return
                if (fragment.actionModeHandler.isActionModeActive()) {
                    adapter.toggleSelection(pos)
                    fragment.actionModeHandler.updateActionModeTitle()
                    return
                }

                // Same lookup as the archive branch: the tapped word's id, or -1 for a stale
                // position or a header row.
                WordActivity.lastSectionId = if (pos >= 0 && pos < adapter.itemCount && adapter.getItem(pos) is WordItem) {
                    val item = adapter.getItem(pos) as WordItem
                    item.word.id
                } else {
                    -1L
                }
                val builder = (fragment.requireActivity() as WordActivity).binding.toolbarLayout.toolbar.menu
                val searchSectionItem = builder?.findItem(R.id.filter_search_section)
                if (searchSectionItem != null) {
                    val searchView = searchSectionItem.actionView as SearchView
                    if (!searchView.isIconified) {
                        searchSectionItem.collapseActionView()
                    }
                }

                val values = adapter.unfilteredWords
                val groupId = fragment.section
                val savedState = fragment.savedListState
                // WordPagerIntents builds the intent from the same list, section and saved state
                // that the archive branch puts in as extras.
                val launcherIntent = WordPagerIntents.newIntent(fragment.requireActivity(), values, groupId, savedState)
                launcherIntent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                fragment.pendingReload = true

                val wordCardPairs = arrayOf<SharedElementPair<View, String>>(
                    SharedElementPair(
                        (fragment.requireActivity() as WordActivity).binding.appBarLayoutWord,
                        (fragment.requireActivity() as WordActivity).binding.appBarLayoutWord.transitionName
                    ),
                    SharedElementPair(
                        v.parent as View,
                        (v.parent as View).transitionName
                    )
                )
                (fragment.requireActivity() as WordActivity).sharedElementsHandlerId = fragment.tabType
                val options = ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.requireActivity(), *wordCardPairs)
                fragment.startActivity(launcherIntent, options.toBundle())

                StorageUtils.logEvent(AnalyticsEvent.OPEN_CARD, null)
            }
        }
    }

    override fun onLongClick(v: View?): Boolean {
        // Returning false leaves the long press unhandled, so the default handling runs.
        if (clickListener == null || currentWord == null) return false
        val pos = adapterPosition
        val handler = clickListener as SearchActionHolder

        when (handler.mode) {
            0 -> {
                val fragment = handler.fragment as ArchiveWordFragment
                // With search open, the keyboard is hidden and the search toolbar loses focus
                // before selection starts.
                if (fragment.searchActive) {
                    val activity = fragment.requireActivity()
                    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view = activity.currentFocus
                    // No focused view means there is no keyboard window to close.
                    if (view != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
                    fragment.searchToolbar.clearFocus()
                }
                // A long press toggles without checking action mode first. A null adapter skips
                // the toggle, but the title is still updated.
                fragment.wordAdapter?.toggleSelection(pos)
                fragment.actionModeHandler.updateActionModeTitle()
            }
            
            else -> {
                val fragment = handler.fragment as WordListFragment
                if (fragment.searchToolbarOpen) {
                    val activity = fragment.requireActivity()
                    val imm = activity.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
                    val view = activity.currentFocus
                    if (view != null) imm.hideSoftInputFromWindow(view.windowToken, 0)
                    fragment.searchToolbar.clearFocus()
                }
                fragment.adapter?.toggleSelection(pos)
                fragment.actionModeHandler.updateActionModeTitle()
            }
        }
        // Consumes the long press so no click follows it.
        return true
    }
}
