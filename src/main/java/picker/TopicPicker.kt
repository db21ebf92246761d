/*
 * Holds the import dialog's state: an eagerly inflated binding, a TopicAdapter, and Any? slots
 * that the screen fills and the methods cast back when used. start shows only the spinner. The
 * selection methods set the flag of every topic row and enable the dialog's action button only
 * while a row is picked. dismiss closes the dialog and clears its slots.
 */
package picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import app.binding.WordListBindingBase
import app.common.DialogStep
import app.text.AddTopicAction
import app.topic.TopicAdapter
import app.ui.dialog.ThemedDialog
import com.calvoza.releam.R

/**
 * The topic picker of the import screen. Its dialog shows the import layout: a spinner while the
 * shared file is read (start), then the topics to pick or an error, by step. The screen keeps the
 * dialog, the import action and the closing runnable in its slots.
 */
class TopicPicker(@JvmField val context: Context, @JvmField val kind: Int) {

    /**
     * Inflated in the constructor without a parent; start and onSelectAll cast it to
     * WordListBindingBase, so putting another type in the slot makes them throw.
     */
    @JvmField
    var binding: Any? = DataBindingUtil.inflate<WordListBindingBase>(
        LayoutInflater.from(context), R.layout.dialog_data_share_import, null, false
    )

    @JvmField
    var adapter: Any? = TopicAdapter(0)

    @JvmField
    var dialog: Any? = null

    @JvmField
    var action: Any? = null

    @JvmField
    var runnable: Any? = null

    @JvmField
    var closeAction: Any? = null

    @JvmField
    var step: DialogStep? = null

    fun setStep(step: DialogStep) {
        this.step = step
    }

    /** The reading state: only the spinner shows. */
    fun start() {
        val binding = binding as WordListBindingBase
        binding.progress.visibility = View.VISIBLE
        binding.leftOptionLayout.visibility = View.GONE
        binding.rightOptionLayout.visibility = View.GONE
    }

    /** Shows the adapter's topics in the binding's list, all picked when selected is true. */
    fun attach(binding: WordListBindingBase, adapter: TopicAdapter, selected: Boolean) {
        setAllSelected(binding, adapter, selected)
    }

    /** Picks or unpicks every topic row, and lets the dialog's action run only with a pick. */
    fun setAllSelected(binding: WordListBindingBase, adapter: TopicAdapter, selected: Boolean) {
        // Only AddTopicAction rows change; other items keep their state.
        for (item in adapter.getItems()) {
            if (item is AddTopicAction) item.selected = selected
        }
        adapter.notifyDataSetChanged()
        (dialog as ThemedDialog?)?.setActionButtonEnabled(adapter.getSelectedCount() != 0)
    }

    /** The select-all line: picks every topic unless all are picked already. */
    fun onSelectAll() {
        val adapter = adapter as TopicAdapter
        val rows = adapter.getItems().count { it is AddTopicAction }
        // With 5 topic rows all picked, the argument is false and every row is unpicked; with 3 of
        // 5 picked, it is true and all 5 get picked.
        setAllSelected(binding as WordListBindingBase, adapter, adapter.getSelectedCount() != rows)
    }

    /** Closes the dialog; its dismiss listener then ends the screen. */
    fun onDismiss() {
        dismiss()
    }

    fun dismiss() {
        (dialog as ThemedDialog?)?.dismiss()
        // Both slots are cleared, so a second dismiss finds no dialog and does nothing.
        dialog = null
        action = null
    }
}
