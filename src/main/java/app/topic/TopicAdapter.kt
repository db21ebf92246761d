/*
 * Shows topics in a RecyclerView in one of two layouts, chosen by mode. buildItems wraps the given
 * entities as AddTopicAction rows, sorts them with itemComparator and submits them.
 * onCreateViewHolder and onBindViewHolder then pick and fill a holder for that mode. The callback
 * is cast when holders are created, so it must be set before rows appear. Selection lives on the
 * rows and is redrawn by setSelectedIndex, while saveState and restoreState carry the topics
 * through a Bundle and rebuild the rows with buildItems.
 */
package app.topic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.EmptyBaseBinding
import app.binding.SummaryBinding
import app.datashare.load.DataShareEntry
import app.practice2.Topic
import app.sorting.TopicSorter
import app.tasks.RunnableTask
import app.text.AddTopicAction
import app.text.LanguageListAdapter
import app.text.OptionViewHolder
import app.text.TopicSelectionCallback
import java.util.Collections

// Mode 0 lists shared data topics, any other mode lists topics for selection.
class TopicAdapter(val mode: Int) : LanguageListAdapter() {
    /**
     * Held untyped: mode 0 casts it to AdapterRef and other modes to TopicSelectionCallback, so a
     * value of the wrong type fails with ClassCastException when a holder is created.
     */
    var callback: Any? = null
    fun buildItems(entities: List<*>) {
        when (mode) {
            0 -> {
                val items =
                    (entities as List<DataShareEntry>).map {
                        // Mode 0 needs DataShareEntry entities; the duplicate flag is true exactly
                        // when the entry has a resolved duplicated title.
                        AddTopicAction(
                            it.topic,
                            it.resolvedDuplicatedTopicTitle != null
                        )
                    }

                // Sorted before submitting, so rows follow itemComparator whatever the input
                // order.
                Collections.sort(items, itemComparator)
                submitItems(items)
            }

            else -> {
                // Other modes take Topic entities and pass null as the flag, so no duplicate state
                // is carried.
                val items = entities.map { AddTopicAction(it as Topic, null) }
                Collections.sort(items, itemComparator)
                submitItems(items)
            }
        }
    }


    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return when (mode) {
            0 -> {
                // Only view type 1 gets the topic layout; other types fall through to the base
                // adapter.
                if (viewType == 1) {
                    TopicViewHolder(
                        SummaryBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false
                        ), callback as AdapterRef?
                    )
                } else super.onCreateViewHolder(parent, viewType)
            }

            else -> {
                if (viewType == 1)
                    OptionViewHolder(
                        EmptyBaseBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent, false
                        ), callback as TopicSelectionCallback?
                    )
                else
                    super.onCreateViewHolder(parent, viewType)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                if (holder is TopicViewHolder) {
                    (getItem(position) as AddTopicAction?)?.also { item ->
                        val isDuplicated = item.isDuplicated as Boolean
                        val isSelected = item.selected
                        with(holder.itemBinding) {
                            topicTitleText.text = item.item.text
                            // Selection is shown through the activated state, so the layout's
                            // styling decides how it looks.
                            topicTitleText.isActivated = isSelected
                            // GONE rather than INVISIBLE, so rows without a duplicate give the
                            // label no space.
                            tvDuplicate.visibility =
                                if (isDuplicated) View.VISIBLE else View.GONE
                        }
                    }
                } else super.onBindViewHolder(holder, position)
            }

            else -> {
                if (holder is OptionViewHolder) {

                    (getItem(position) as AddTopicAction?)?.also { item ->
                        val isSelected = item.selected
                        val title = item.item.text
                        with(holder.optionView) {
                            text = title
                            isActivated = isSelected
                        }
                    }
                } else super.onBindViewHolder(holder, position)
            }
        }
    }


    /** Runs a list task (a sort) on the adapter's rows. */
    fun submitTask(task: RunnableTask) = update(task)

    /** Sorts list (the adapter's rows) with comparator and redraws the list. */
    fun sortItems(comparator: Comparator<Any?>, list: MutableList<Any?>) {
        Collections.sort(list, comparator)
        // The sort reorders in place without per-row change events, so the whole list is redrawn.
        notifyDataSetChanged()
    }

    /** The rows as listed now, in adapter order. */
    fun currentItems(): List<*> = getItems()

    /** Marks only the index-th topic row as selected (-1 selects none) and redraws the list. */
    fun setSelectedIndex(index: Int) {
        // The index counts only AddTopicAction rows and skips other row types; with a header
        // first, index 0 is the first topic row, not position 0.
        getItems().filterIsInstance<AddTopicAction>().forEachIndexed { i, row -> row.selected = i == index }
        notifyDataSetChanged()
    }

    fun loadData() {
        when (mode) {
            // Each mode submits its own pair of sorter and task argument.
            0 -> submitTask(RunnableTask(this, TopicSorter(3), 6))
            else -> submitTask(RunnableTask(this, TopicSorter(5), 8))
        }
    }

    /**
     * The listed topics (mode 1), kept across recreation of the instant word card so they are not
     * queried again.
     */
    fun saveState(): Bundle = Bundle().apply {
        putSerializable(TOPICS_KEY, ArrayList(getItems().map { (it as AddTopicAction).topic }))
    }

    /** Lists again the topics saveState kept; a bundle without them leaves the list as it is. */
    fun restoreState(state: Bundle?) {
        // A missing bundle, a missing key or a value of another type returns early.
        val topics = state?.getSerializable(TOPICS_KEY) as? ArrayList<*> ?: return
        // The rebuilt rows go through the same mode-specific wrapping and sorting as a fresh list.
        buildItems(topics)
    }

    private companion object {
        const val TOPICS_KEY = "app.topic.TopicAdapter.TOPICS"
    }
}
