/*
 * Shows a themed dialog that lists topics, from which the user picks a target for moving words.
 * The adapter is created in onCreate. onCreateDialog then fills it from the ARG_TRANSFER_WORDS
 * argument on first creation, or restores it from the saved bundle on later ones, and binds it to
 * the dialog's list. onResume enables the action button only while the adapter reports a
 * selection.
 */
package app.wordedit

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.common.MoveWordsButtonListener
import androidx.databinding.DataBindingUtil
import app.binding.ListBaseBinding
import app.instant.SectionSelectionCallback
import app.practice2.Topic
import app.sectionlist.DialogShowListener
import app.sectionlist.SectionListFragment
import app.topic.TopicAdapter as SectionAdapter
import app.ui.dialog.ThemedDialog as ReleamDialog
import app.ui.dialog.actionListener
import app.ui.dialog.cancelListener
import app.ui.dialog.createListener
import app.ui.dialog.customView
import app.ui.dialog.showListener
import com.calvoza.releam.R

class MoveWordsDialogFragment : DialogFragment() {
    lateinit var adapter: SectionAdapter
    private var listener: MoveWordsDialogListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is MoveWordsDialogListener) {
            listener = context
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // onCreate runs before onCreateDialog, so the adapter and its selection callback already
        // exist when the dialog fills and binds it.
        adapter = SectionAdapter(1)
        adapter.callback = SectionSelectionCallback(this, 1)
    }

    override fun onResume() {
        super.onResume()
        val dialog = dialog as ReleamDialog
        // A selectedCount of 0 disables the action button. This check is repeated on every resume.
        dialog.actionButton?.isEnabled = adapter.selectedCount != 0
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter's state is saved under SECTIONS_TAG, and onCreateDialog reads it back
        // instead of the arguments.
        outState.putBundle(SectionListFragment.SECTIONS_TAG, adapter.saveState())
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Only the first creation reads the arguments. After recreation, the saved adapter state
        // alone rebuilds the list.
        if (savedInstanceState == null) {
            val transferWords = arguments?.getSerializable(ARG_TRANSFER_WORDS) as Array<Topic>?
            if (transferWords == null) {
                // Without the topic array there is nothing to show, so the dialog fails right
                // away.
                throw IllegalArgumentException("Unknown words list in move dilaog")
            } else {
                // The value is -1 when no id was passed, which is the case for newMoveDialog.
                val currentSectionId = arguments?.getInt(ARG_SELECTED_SECTION_ID, -1)

                var selectedIndex = -1
                adapter.loadData()
                adapter.buildItems(transferWords.toList())
                // Finds the position of the topic whose id matches the current one. For example,
                // ids [3, 7, 9] with a current id of 7 give index 1, and no match leaves -1 for
                // setSelectedIndex.
                for ((index, section) in transferWords.withIndex()) {
                    if (currentSectionId != null) {
                        if (section.id == currentSectionId) {
                            selectedIndex = index
                            break
                        }
                    }
                }
                adapter.setSelectedIndex(selectedIndex)
            }
        } else {
            adapter.restoreState(savedInstanceState.getBundle(SectionListFragment.SECTIONS_TAG))
        }

        // The layout's divider view is used as the title. It must be a TextView, or the cast on
        // the next lines throws.
        val binding = DataBindingUtil.inflate<ListBaseBinding>(LayoutInflater.from(requireContext()), R.layout.dialog_select_topic, null, false)
        binding.list.adapter = adapter
        val titleView = binding.divider as TextView
        // Uses the default move title unless ARG_TITLE is given, and newMoveDialog never sets it.
        titleView.text = arguments?.getString(ARG_TITLE) ?: getString(R.string.title_move_words_dialog)

        return ReleamDialog(requireContext(), R.style.Theme_ReleamDialog_Transparent)
            .customView(binding.root, true)
            .actionListener(MoveWordsButtonListener(this, 17))
            .showListener(DialogShowListener(this, 2))
    }

    companion object {
        const val ARG_TITLE = "com.calvoza.releam.ui.words.MoveWordsDialog.ARG_TITLE"
        const val ARG_TRANSFER_WORDS = "com.calvoza.releam.ui.words.MoveWordsDialog.ARG_TRANSFER_WORDS"
        const val ARG_SELECTED_SECTION_ID = "com.calvoza.releam.ui.words.MoveWordsDialog.ARG_SELECTED_SECTION_ID"
        const val DEFAULT_FLAG = 0

        /** A dialog offering the given topics as move targets, with the default title. */
        @JvmStatic
        fun newMoveDialog(sections: List<*>) = MoveWordsDialogFragment().apply {
            // Each element is cast to Topic, so a list holding anything else throws here before
            // the dialog is created.
            arguments = Bundle().apply { putSerializable(ARG_TRANSFER_WORDS, sections.map { it as Topic }.toTypedArray()) }
        }
    }
}
