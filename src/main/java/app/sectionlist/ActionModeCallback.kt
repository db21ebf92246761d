/*
 * Runs the contextual action bar for three selectable lists: a section's words, archived words and
 * sections. One callback's integer mode picks the menu, the fragment class it casts to and how
 * each tapped item is handled. The owning fragment calls startActionMode or updateActionModeTitle
 * as its selection changes. The framework then calls onCreateActionMode, which inflates the menu
 * and keeps the edit item, and onActionItemClicked, which routes to the edit, move, archive,
 * delete, save and share helpers. Those helpers read the selection from the fragment's adapter,
 * write changes or open dialogs that answer the fragment by request code, and usually end the
 * mode, which runs onDestroyActionMode to clear the selection and the stored actionMode.
 */
package app.sectionlist

import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import analytics.AnalyticsEvent
import callbacks.FragmentListener
import com.calvoza.releam.R
import com.calvoza.releam.ui.words.archive.ArchiveWordActivity
import com.calvoza.releam.ui.words.learn.WordActivity
import app.database.WordDao.getAllSections
import app.database.WordDao.getSectionCount
import app.database.WordDao.updateWord
import app.ui.dialog.ReleamDialogBuilder as AppDialogBuilder
import app.learn.listeners.ArchiveWordFragment
import app.datashare.load.ShareExporter
import app.share.ShareExportDialog as ProgressDialog
import app.share.ShareExportDialog
import app.storage2.StorageUtils.Companion.logEvent
import app.tts.WordListActionCallback
import app.text.WordAdapter
import app.text.WordItem
import app.tts.WordListFragment
import app.wordedit.AddEditWordsDialogFragment
import app.wordedit.MoveWordsDialogFragment

/**
 * mode must be one of the three constants at the end of this file and must match the fragment's
 * class. Each branch casts fragment to WordListFragment, ArchiveWordFragment or
 * SectionListFragment, so a mismatch throws ClassCastException. An unknown mode makes every
 * callback return false or do nothing.
 */
class ActionModeCallback(private val mode: Int, private val fragment: Fragment) :
    ActionMode.Callback {
    /**
     * Non-null only between a successful startActionMode and onDestroyActionMode;
     * isActionModeActive reads nothing but this field.
     */
    private var actionMode: ActionMode? = null
    /**
     * Kept from onCreateActionMode so updateActionModeTitle can hide edit once more than one row
     * is selected: one selected word shows it, two hide it.
     */
    private var editItem: MenuItem? = null

    override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean = when (this.mode) {
        SECTION_WORD_LIST -> {
            val inflater = mode.menuInflater
            inflater?.inflate(R.menu.action_mode_word, menu)
            editItem = menu?.findItem(R.id.action_edit)
            val archiveItem = menu?.findItem(R.id.mode_archive)
            val unarchiveItem = menu?.findItem(R.id.mode_unarchive)
            val moveItem = menu?.findItem(R.id.action_move)

            val sectionSize = getSectionCount()
            // Moving needs another section to go to. A section count of 1 leaves the move item
            // hidden, and 2 or more shows it.
            moveItem?.isVisible = sectionSize > 1

            val adapter = (fragment as WordListFragment).adapter
            if (adapter != null) {
                // Only the first word in the adapter's list decides whether archive or unarchive
                // is shown. The other item is not touched here, so it keeps whatever the menu
                // resource declares.
                val word = adapter.getWords().getOrNull(0)
                if (word != null && word.hidden) {
                    unarchiveItem?.isVisible = true
                } else {
                    archiveItem?.isVisible = true
                }
            }

            // Returning false when the adapter is null aborts the action mode, so startActionMode
            // gets no mode back and actionMode stays null.
            adapter != null
        }

        ARCHIVE_WORD_LIST -> {
            val inflater = mode.menuInflater
            inflater?.inflate(R.menu.action_mode_word, menu)
            editItem = menu?.findItem(R.id.action_edit)
            val archiveItem = menu?.findItem(R.id.mode_archive)
            val unarchiveItem = menu?.findItem(R.id.mode_unarchive)
            val moveItem = menu?.findItem(R.id.action_move)

            val sectionSize = getSectionCount()
            moveItem?.isVisible = sectionSize > 1

            val adapter = (fragment as ArchiveWordFragment).wordAdapter

            if (adapter != null) {
                val word = adapter.getWords()[0]
                if (word?.hidden == true) {
                    unarchiveItem?.isVisible = true
                } else {
                    archiveItem?.isVisible = true
                }
            }

            adapter != null
        }

        SECTION_LIST -> {
            val inflater = mode.menuInflater
            inflater?.inflate(R.menu.action_mode_section, menu)
            // The section menu has its own edit id, and that item is the one later shown or hidden
            // by the selection count.
            menu?.let { editItem = it.findItem(R.id.action_section_edit) }
            true
        }

        else -> false
    }

    /**
     * Returning false reports that the menu was not changed here. Visibility changes go through
     * editItem and invalidate() instead.
     */
    override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?) = false

    /**
     * Each branch maps a menu id to a helper whose Boolean becomes the handled result. An id
     * missing from the branch, or a null item, gives false.
     */
    override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean =
        when (this.mode) {
            SECTION_WORD_LIST -> when (item?.itemId) {
                R.id.action_edit -> editSelected()
                R.id.action_move -> moveSelected()
                R.id.mode_archive -> archiveSelected()
                R.id.mode_unarchive -> unarchiveSelected()
                R.id.action_delete -> deleteSelected()
                else -> false
            }


            ARCHIVE_WORD_LIST -> when (item?.itemId) {
                R.id.action_edit -> editSelected()
                R.id.action_move -> moveSelected()
                R.id.mode_archive -> archiveSelected()
                R.id.mode_unarchive -> unarchiveSelected()
                R.id.action_delete -> deleteSelected()
                else -> false
            }


            SECTION_LIST -> when (item?.itemId) {
                R.id.action_section_edit -> editSelected()
                R.id.action_section_delete -> deleteSelected()
                R.id.action_section_share -> shareSections()
                R.id.action_section_save -> saveSections()
                else -> false
            }


            else -> false
        }

    /**
     * Runs when the mode ends, either through finish() or when the user closes the bar. actionMode
     * is cleared before the fragment's buttons are refreshed, so isActionModeActive already
     * returns false while they update.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        when (this.mode) {
            SECTION_WORD_LIST -> {
                (fragment as WordListFragment).adapter?.clearSelection()
                actionMode = null
                fragment.updateAddButton()
                fragment.updatePracticeButton()
            }

            ARCHIVE_WORD_LIST -> {
                (fragment as ArchiveWordFragment).wordAdapter?.clearSelection()
                actionMode = null
            }


            SECTION_LIST -> {
                (fragment as SectionListFragment).sectionAdapter?.clearSelection()
                actionMode = null

                fragment.updateAddTopicButton()
            }

        }
    }

    /**
     * Editing works on one row: only the first selected word or topic is passed to the dialog,
     * which is why editItem is hidden for larger selections. The dialog answers the fragment with
     * request code 1 for words and 2 for topics. A non-null but empty list opens nothing and still
     * returns true in the word-list and section branches.
     */
    private fun editSelected() = when (mode) {
        SECTION_WORD_LIST -> {
            val words = (fragment as WordListFragment).adapter?.getWords()
            if (words != null) {
                words.getOrNull(0)?.let { word ->
                    val dialog = AddEditWordsDialogFragment.newAddOrEditDialog(fragment.mSection, word)
                    dialog.setTargetFragmentCode(1, fragment)
                    dialog.show(
                        fragment.requireActivity().supportFragmentManager,
                        "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG"
                    )
                }
                true
            } else false
        }

        ARCHIVE_WORD_LIST -> {
            val words = (fragment as ArchiveWordFragment).wordAdapter?.getWords()
            if (words != null) {
                val dialog = AddEditWordsDialogFragment.newAddOrEditDialog(fragment.mSection, words[0])
                dialog.setTargetFragmentCode(1, fragment)
                dialog.show(
                    fragment.requireActivity().supportFragmentManager,
                    "com.calvoza.releam.ui.words.learn.wordListFragment.ADD_OR_EDIT_DIALOG"
                )
                true
            } else false
        }


        SECTION_LIST -> {
            val topics = (fragment as SectionListFragment).sectionAdapter?.getSelectedTopics()
            if (topics != null) {
                topics.getOrNull(0)?.let { topic ->
                    val dialog = AddEditTopicDialog.createTopicDialog(topic.text, topic.language)
                    dialog.setTargetFragment(
                        fragment,
                        2
                    )
                    dialog.show(
                        fragment.requireActivity().supportFragmentManager,
                        "SectionListFragment.ADD_OR_EDIT_TOPIC_DIALOG"
                    )
                }
                true
            } else false
        }

        else -> false
    }

    /**
     * The word list is read only to confirm the adapter exists. The dialog is offered every
     * section except the current one, answering under request code 3; for example, sections A, B
     * and C viewed from B offer A and C.
     */
    private fun moveSelected() = when (mode) {
        SECTION_WORD_LIST -> {
            val words = (fragment as WordListFragment).adapter?.getWords()
            if (words != null) {
                val secondFragmentManager = fragment.requireActivity().supportFragmentManager
                val dialog = MoveWordsDialogFragment.newMoveDialog(getAllSections().filter { it != fragment.mSection })
                dialog.setTargetFragmentCode(3, fragment)
                dialog.show(secondFragmentManager, "com.calvoza.releam.ui.words.learn.wordListFragment.MoveWordsDialog")
                true
            } else false
        }

        ARCHIVE_WORD_LIST -> {
            val words = (fragment as ArchiveWordFragment).wordAdapter?.getWords()
            if (words != null) {
                val secondFragmentManager = fragment.requireActivity().supportFragmentManager
                val dialog = MoveWordsDialogFragment.newMoveDialog(getAllSections().filter { it != fragment.mSection })
                dialog.setTargetFragmentCode(3, fragment)
                dialog.show(secondFragmentManager, "com.calvoza.releam.ui.words.learn.wordListFragment.MoveWordsDialog")
                true
            } else false
        }


        else -> false
    }

    /**
     * Each selected word is flagged hidden, written through updateWord and logged as one
     * ARCHIVE_CARD event, so ten words give ten writes and ten events. The mode is then ended, and
     * the host activity is cast to WordActivity or ArchiveWordActivity for a refresh call; any
     * other host throws ClassCastException.
     */
    private fun archiveSelected() = when (mode) {
        SECTION_WORD_LIST -> {
            val words = (fragment as WordListFragment).adapter?.getWords()
            if (words != null) {
                words.forEach { word ->
                    word.hidden = true
                    updateWord(word)

                    logEvent(AnalyticsEvent.ARCHIVE_CARD, null)
                }

                // The fragment's own handler is checked first, so finishing is skipped when no
                // mode is running.
                if (fragment.mActionModeHandler.isActionModeActive()) fragment.mActionModeHandler.finishActionMode()

                (fragment.requireActivity() as WordActivity).stopOtherFragments(null)
                true
            } else false
        }

        ARCHIVE_WORD_LIST -> {
            val words = (fragment as ArchiveWordFragment).wordAdapter?.getWords()
            if (words != null) {
                words.forEach { word ->
                    word.hidden = true
                    updateWord(word)

                    logEvent(AnalyticsEvent.ARCHIVE_CARD, null)
                }

                if (fragment.mActionModeHandler.isActionModeActive()) fragment.mActionModeHandler.finishActionMode()

                (fragment.requireActivity() as ArchiveWordActivity).clearSearchExcept(null)
                true
            } else false
        }


        else -> false
    }

    /**
     * Needs at least one selected topic; a null or empty selection returns false. The topics are
     * read before finishActionMode, whose destroy callback asks the adapter to clear its
     * selection. The dialog and the loader each get a fresh ArrayList copy of them.
     */
    private fun saveSections() = when (mode) {
        SECTION_LIST -> {
            val fragment = fragment as SectionListFragment
            val topics = fragment.sectionAdapter?.getSelectedTopics()
            if (!topics.isNullOrEmpty()) {
                finishActionMode()
                // The dialog is stored on the fragment and prepared before loading starts.
                // FragmentAction gets code 0 here and 1 in shareSections.
                fragment.imagePicker = ShareExportDialog(fragment.requireContext())
                fragment.imagePicker?.prepare(topics = topics, ExportAction(fragment, ArrayList(topics)), FragmentAction(fragment, 0))
                // Loading is asynchronous through ShareExporter.loadCards. Save reports to
                // sortDateListener and share reports to sortAlphabeticalListener.
                ShareExporter.getInstance().loadCards(ArrayList(topics), fragment.sortDateListener)
                true
            } else false
        }

        else -> false
    }

    /**
     * Same order as saveSections: require a non-empty selection, end the mode, prepare the dialog
     * held in sectionFilter, then start loading with sortAlphabeticalListener.
     */
    private fun shareSections() = when (mode) {
        SECTION_LIST -> {
            val fragment = fragment as SectionListFragment
            val topics = fragment.sectionAdapter?.getSelectedTopics()
            if (!topics.isNullOrEmpty()) {
                finishActionMode()
                fragment.sectionFilter = ProgressDialog(fragment.requireContext())
                fragment.sectionFilter?.prepare(ExportAction(ArrayList(topics), fragment), FragmentAction(fragment, 1))
                ShareExporter.getInstance().loadCards(ArrayList(topics), fragment.sortAlphabeticalListener)
                true
            } else false
        }

        else -> false
    }

    /**
     * Mirror of archiveSelected. It clears hidden, writes each word and logs one UNARCHIVE_CARD
     * event per word, then ends the mode and refreshes the host activity.
     */
    private fun unarchiveSelected() = when (mode) {
        SECTION_WORD_LIST -> {
            val words = (fragment as WordListFragment).adapter?.getWords()
            if (words != null) {
                words.forEach { word ->
                    word.hidden = false
                    updateWord(word)

                    logEvent(AnalyticsEvent.UNARCHIVE_CARD, null)
                }

                if (fragment.mActionModeHandler.isActionModeActive()) fragment.mActionModeHandler.finishActionMode()

                (fragment.requireActivity() as WordActivity).stopOtherFragments(null)
                true
            } else false
        }

        ARCHIVE_WORD_LIST -> {
            val words = (fragment as ArchiveWordFragment).wordAdapter?.getWords()
            if (words != null) {
                words.forEach { word ->
                    word.hidden = false
                    updateWord(word)

                    logEvent(AnalyticsEvent.UNARCHIVE_CARD, null)
                }

                if (fragment.mActionModeHandler.isActionModeActive()) fragment.mActionModeHandler.finishActionMode()

                (fragment.requireActivity() as ArchiveWordActivity).clearSearchExcept(null)
                true
            } else false
        }


        else -> false
    }

    /**
     * Nothing is deleted here: each branch only shows a confirmation dialog, and the
     * positive-button listener built from the fragment and a code does the work. The title is a
     * plural string picked by the selected count, so 3 selected chooses the plural form and
     * formats 3 into it. A null count becomes 0.
     */
    private fun deleteSelected() = when (mode) {
        SECTION_WORD_LIST -> {
            val words = (fragment as WordListFragment).adapter?.getWords()
            if (words != null) {
                val selectedItems = fragment.adapter?.selectedItemCount ?: 0
                val title =
                    fragment.resources.getQuantityString(
                        R.plurals.delete_confirm_dialog_will_be_deleted,
                        selectedItems,
                        selectedItems
                    )
                AppDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.delete_confirm_dialog_title)
                    .setMessage(title)
                    .setPositiveButton(null, WordListActionCallback(fragment, 1))
                    .setNegativeButton(null, AppComponents(12))
                    .show()
                true
            } else false
        }

        ARCHIVE_WORD_LIST -> {
            val words = (fragment as ArchiveWordFragment).wordAdapter?.getWords()
            if (words != null) {
                val selectedItems = fragment.wordAdapter?.selectedItemCount ?: 0
                val title =
                    fragment.resources.getQuantityString(
                        R.plurals.delete_confirm_dialog_will_be_deleted,
                        selectedItems,
                        selectedItems
                    )
                AppDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.delete_confirm_dialog_title)
                    .setMessage(title)
                    .setPositiveButton(null, FragmentListener(fragment, 18))
                    .setNegativeButton(null, AppComponents(9))
                    .show()
                true
            } else false
        }


        SECTION_LIST -> {
            val topics = (fragment as SectionListFragment).sectionAdapter?.getSelectedTopics()
            if (topics != null) {
                val selectedItems = fragment.sectionAdapter?.selectedItemCount ?: 0
                val title =
                    fragment.resources.getQuantityString(
                        R.plurals.delete_confirm_dialog_will_be_deleted,
                        selectedItems,
                        selectedItems
                    )
                AppDialogBuilder(fragment.requireContext())
                    .setTitle(R.string.delete_confirm_dialog_title)
                    .setMessage(title)
                    .setPositiveButton(null, SectionActionHandler(fragment, 0))
                    .setNegativeButton(null, AppComponents(29))
                    .show()
                true
            } else false
        }

        else -> false
    }

    /**
     * True only while actionMode holds a started mode; an unknown mode gives false.
     */
    fun isActionModeActive() = when (mode) {
        SECTION_WORD_LIST -> actionMode != null
        ARCHIVE_WORD_LIST -> actionMode != null
        SECTION_LIST -> actionMode != null

        else -> false
    }

    /**
     * startSupportActionMode calls back into onCreateActionMode, and if that returns false the
     * result is null, so the apply block is skipped. The title shows the selected count as text,
     * such as "3". invalidate() makes the framework run onPrepareActionMode again.
     */
    fun startActionMode() {
        when (mode) {
            SECTION_WORD_LIST -> {
                val wordListFragment = fragment as WordListFragment
                val activity = wordListFragment.requireActivity() as AppCompatActivity
                actionMode = activity.startSupportActionMode(this)
                actionMode?.apply {
                    val count = wordListFragment.adapter?.selectedItemCount
                    if (count != null) title = "$count"
                    invalidate()
                    wordListFragment.updateAddButton()
                    wordListFragment.updatePracticeButton()
                }
            }

            ARCHIVE_WORD_LIST -> {
                val wordListFragment = fragment as ArchiveWordFragment
                val activity = wordListFragment.requireActivity() as AppCompatActivity
                actionMode = activity.startSupportActionMode(this)
                actionMode?.apply {
                    val count = wordListFragment.wordAdapter?.selectedItemCount
                    if (count != null) title = "$count"
                    invalidate()
                }
            }


            // The section list also turns its touch helper on while the mode runs;
            // finishActionMode turns it off.
            SECTION_LIST -> {
                val sectionActivityFragment = fragment as SectionListFragment
                val activity = sectionActivityFragment.activity as AppCompatActivity
                actionMode = activity.startSupportActionMode(this)
                actionMode?.apply {
                    val count = sectionActivityFragment.sectionAdapter?.selectedItemCount
                    if (count != null) title = "$count"
                    invalidate()
                }
                sectionActivityFragment.touchHelper?.isActive = true
                sectionActivityFragment.updateAddTopicButton()
            }

        }
    }

    /**
     * Called as the selection changes. A missing mode is started first, so selecting the first row
     * opens the bar. A count of 0 ends the mode. Otherwise edit stays visible only for a single
     * row: a count of 1 shows it and 4 hides it. The word branches then set the title to the count
     * and invalidate.
     */
    fun updateActionModeTitle() {
        if (!isActionModeActive()) startActionMode()
        when (mode) {
            SECTION_WORD_LIST -> {
                val selectedItemCount =
                    (fragment as WordListFragment).adapter?.selectedItemCount
                when (selectedItemCount) {
                    0 -> finishActionMode()
                    else -> selectedItemCount?.let { editItem?.isVisible = it <= 1 }
                }
                if (selectedItemCount != null) actionMode?.title = "$selectedItemCount"
                actionMode?.invalidate()
            }

            ARCHIVE_WORD_LIST -> {
                val selectedItemCount =
                    (fragment as ArchiveWordFragment).wordAdapter?.selectedItemCount
                when (selectedItemCount) {
                    0 -> finishActionMode()
                    else -> selectedItemCount?.let { editItem?.isVisible = it <= 1 }
                }
                if (selectedItemCount != null) actionMode?.title = "$selectedItemCount"
                actionMode?.invalidate()
            }


            // In the section branch a null count does nothing, and the title and edit item are
            // updated only for counts above 0.
            SECTION_LIST -> {
                val selectedItemCount =
                    (fragment as SectionListFragment).sectionAdapter?.selectedItemCount
                if (selectedItemCount != null) {
                    if (selectedItemCount == 0) {
                        finishActionMode()
                    } else {
                        editItem?.isVisible = selectedItemCount <= 1
                        actionMode?.title = "$selectedItemCount"
                        actionMode?.invalidate()
                    }
                }
            }

        }
    }

    /**
     * finish() leads the framework to call onDestroyActionMode, which clears the selection and
     * actionMode. With no active mode, the ?. call skips the finish.
     */
    fun finishActionMode() {
        when (mode) {
            SECTION_WORD_LIST -> {
                actionMode?.finish()
            }

            ARCHIVE_WORD_LIST -> {
                actionMode?.finish()
            }


            // Section mode also disables the touch helper, even when no mode was active.
            SECTION_LIST -> {
                actionMode?.finish()
                (fragment as SectionListFragment).touchHelper?.isActive = false
            }

        }
    }
}

/** The add-topic button follows the action mode (shown only without one). */
private fun SectionListFragment.updateAddTopicButton() = SectionListFragment.updateAddTopicButton(this)

/** The adapter's words, as the callback reads them. */
private fun WordAdapter.getWords() = words

/** The word rows marked in action mode. */
private val WordAdapter.selectedItemCount: Int get() = items.count { it is WordItem && it.isSelected }

/** Unmarks every word row. */
private fun WordAdapter.clearSelection() {
    // Only WordItem rows carry a selection flag; other row types are skipped.
    for (item in items) if (item is WordItem) item.isSelected = false
    // notifyDataSetChanged() redraws every row so the cleared marks show at once.
    notifyDataSetChanged()
}

/** Sets the fragment that gets this dialog's result under the given request code. */
@Suppress("DEPRECATION")
private fun DialogFragment.setTargetFragmentCode(code: Int, target: Fragment) = setTargetFragment(target, code)

// Which list an ActionModeCallback serves.
const val ARCHIVE_WORD_LIST = 1
/**
 * The values only need to differ from one another, because every callback branches on them with
 * when. Any other value reaches the else branches and leaves the callback inert.
 */
const val SECTION_WORD_LIST = 2
const val SECTION_LIST = 0
