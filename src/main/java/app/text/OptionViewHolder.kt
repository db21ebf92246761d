/*
 * Binds one tappable text option in a list and makes a tap select that option alone. The click
 * listener is a TaggedValue whose kind picks the screen that owns the list: kind 0 is an
 * InstantWordCardActivity, and any other kind is a MoveWordsDialogFragment. In both cases the
 * owner's adapter clears its selection and then toggles the tapped position, after which the
 * owner's confirming action is enabled.
 */
package app.text

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.calvoza.releam.instant.InstantWordCardActivity

import app.binding.EmptyBaseBinding
import app.ui.dialog.ThemedDialog
import app.instant.TaggedValue
import app.storage2.StorageUtils
import app.wordedit.MoveWordsDialogFragment

class OptionViewHolder(binding: EmptyBaseBinding, val clickListener: TopicSelectionCallback?) :
    RecyclerView.ViewHolder(binding.root), View.OnClickListener {
    /**
     * The row's root view itself, assigned in init once the root is cast to a TextView.
     */
    val optionView: TextView

    override fun onClick(view: View?) {
        // A holder built without a listener ignores taps.
        if (view == null || clickListener == null) return
        val position = adapterPosition
        val handler = clickListener as TaggedValue
        when (handler.kind) {
            0 -> {
                val instantWordCardActivity =
                    handler.value as InstantWordCardActivity
                val adapter = instantWordCardActivity.adapter
                // Clearing before toggling gives single choice: tapping option 3 after option 1
                // leaves only option 3 selected.
                adapter.clearSelection()
                adapter.toggleSelection(position)
                instantWordCardActivity.setActionEnabled(true)
                instantWordCardActivity.setOneMoreEnabled(false)
            }

            else -> {
                val wordsDialog =
                    handler.value as MoveWordsDialogFragment
                val adapter = wordsDialog.adapter
                adapter.clearSelection()
                adapter.toggleSelection(position)
                val dialog = wordsDialog.dialog as ThemedDialog
                dialog.setActionButtonEnabled(true)
            }
        }
    }

    init {
        binding.root.setOnClickListener(this)
        this.optionView = binding.root as TextView

        StorageUtils.scaleTextSize(optionView)
    }
}
