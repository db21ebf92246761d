/*
 * Holds the rows of a filterable word list, where word rows (view type 1) may be interleaved with
 * date header rows (view type 2). Date headers are not kept through sorting or updates: they are
 * stripped, the words are reordered or replaced, and insertDateHeaders rebuilds them from the
 * words' creation times when showDateHeaders is on. Selection lives on each WordItem's isSelected
 * flag. toggleSelection flips it, selectedWords reads it back, and saveState and restoreState
 * carry it across recreation by word id. The view holders call back into this adapter for
 * selection and for the words handed to the card pager.
 */
package app.text

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.calvoza.releam.R

import app.binding.TextItemBinding
import app.binding.WordCardBaseBinding2
import app.practice2.Word
import app.time.TimeUtils
import app.ui.language.LanguageFilter

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections
import java.util.Comparator
import java.util.Locale

class WordAdapter : FilterListAdapter<TypedListItem>() {
    var clickListener: SearchCallback? = null
    /**
     * When false, insertDateHeaders only strips existing headers and adds none.
     */
    @JvmField var showDateHeaders: Boolean = false

    override fun insertDateHeaders(list: ArrayList<TypedListItem>) {
        // Old headers are removed first, so calling this again never duplicates them.
        list.removeAll { it is DateListItem }
        if (!showDateHeaders) return
        val calendar = Calendar.getInstance()
        // Creation time of the previous word. Because it starts at 0, the first word gets a header
        // unless isSameDay matches it against 0.
        var timestamp: Long = 0
        val iterator = list.listIterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item is WordItem) {
                val createdTime: Long = item.word.createdTime
                // Only neighbouring words are compared, so one header per day needs the list
                // already in time order. A day split by words from other days gets a second
                // header.
                if (!TimeUtils.isSameDay(calendar, createdTime, timestamp)) {
                    // previous() steps back over the current word, so add() puts the header in
                    // front of it. The next call to next() returns that same word again, which now
                    // matches timestamp and adds nothing. For example, words from days A, A, B
                    // become [A-header, A, A, B-header, B].
                    iterator.previous()
                    iterator.add(DateListItem(createdTime))
                }
                timestamp = createdTime
            }
        }
        val currentDateItems: List<DateListItem> =
            list.filterIsInstance<DateListItem>()
        for (item in currentDateItems) {
            // Gathers every word of the header's day across the whole list, not only the words
            // placed under it.
            val sameDayWords: List<TypedListItem> = list.filter { i ->
                when (i) {
                    is WordItem -> TimeUtils.isSameDay(
                        calendar,
                        i.word.createdTime,
                        item.timestamp
                    )

                    else -> false
                }
            }
            // A date header is dropped when none of its words is left without filter tags
            if (sameDayWords.all { i -> i.items.isNotEmpty() }) {
                // Removing while iterating currentDateItems, a separate list, avoids a
                // ConcurrentModificationException on list.
                list.remove(item)
            }
        }
    }

    /**
     * Linear scan over the current rows that returns -1 when no word row has this id. The index it
     * returns counts header rows as well.
     */
    fun findPositionById(id: Long): Int {
        val count: Int = b()
        for (i in 0..<count) {
            val item = getItem(i)
            if (item is WordItem && item.word.id == id) {
                return i
            }
        }
        return -1
    }

    /** Flips the selection of the word row at position; other rows keep theirs. */
    override fun toggleSelection(position: Int) {
        // Header rows fail the safe cast and are left untouched.
        val item = getItem(position) as? WordItem ?: return
        item.isSelected = !item.isSelected
        notifyItemChanged(position)
    }

    /** The selected rows' word ids, to select those rows again once the list is recreated. */
    fun saveState(): Bundle = Bundle().apply {
        // Ids rather than positions are stored, because positions change when headers are rebuilt
        // or the list is re-sorted.
        putLongArray(SELECTED_IDS, items.filterIsInstance<WordItem>().filter { it.isSelected }.map { it.word.id }.toLongArray())
    }

    /** Selects again the rows whose word ids the state holds; a null state changes nothing. */
    fun restoreState(state: Bundle?) {
        val ids = state?.getLongArray(SELECTED_IDS) ?: return
        for (row in getAllItems()) {
            // Rows whose id is absent are deselected, so the restored state replaces any current
            // selection.
            if (row is WordItem) row.isSelected = row.word.id in ids
        }
        // Any row may have changed, so every row is rebound.
        notifyDataSetChanged()
    }

    /** The words of the selected rows, in list order. */
    val selectedWords: ArrayList<Word>
        get() = extractWords(items.filterIsInstance<WordItem>().filter { it.isSelected })

    override fun getSelectedCount(): Int = selectedWords.size

    val selectedItemCount: Int
        get() = selectedCount

    /**
     * Returns the same list as selectedWords.
     */
    val words: ArrayList<Word>
        get() = selectedWords

    val unfilteredWords: ArrayList<Word>
        get() {
            val all = this.visibleItems
            // Rows tagged WORD_GROUP_MATCH_FILTER are left out. Header rows pass this filter, but
            // extractWords drops them.
            val unfiltered = all
                .filter {
                    !it.items.contains("WORD_GROUP_MATCH_FILTER")
                }
            return extractWords(unfiltered)
        }

    fun addWords(values: List<Word>, hideTranslation: Boolean) {
        val items = ArrayList<TypedListItem>()
        for (w in values) {
            items.add(WordItem(w, hideTranslation))
        }
        // Every word gets a new WordItem, and these replace the current rows.
        setItems(items)
    }

    fun sortWith(vararg comparators: Comparator<TypedListItem>) {
        val values = this.visibleItems
        // Headers are removed so they are not sorted among the words. insertDateHeaders puts them
        // back in the new order.
        values.removeAll { it is DateListItem }
        // The given comparators replace any kept from an earlier call.
        this.comparators.clear()
        this.comparators.addAll(comparators.asList())
        // Collections.sort is stable, so each later comparator becomes the primary key and earlier
        // ones break its ties. For example, sortWith(byText, byDate) orders by date, and by text
        // within a day.
        for (cmp in this.comparators) Collections.sort(values, cmp)
        insertDateHeaders(values)
        refresh()
    }

    /** Word rows are judged by the word filters (search text, learned group). */
    override fun accepts(filter: ItemFilter, row: TypedListItem): Boolean =
        filter !is LanguageFilter || filter.acceptsItem(row)

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        // A null row means the position is outside the current rows.
        if (item == null) throw IllegalArgumentException("Unknown item for position: $position")
        return (item as TypedListItem).getViewType()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewType: Int = holder.itemViewType
        if (viewType == 1) {
            val wordViewHolder = holder as WordViewHolder
            val wordItem = item as WordItem
            val isSelected: Boolean = wordItem.isSelected
            wordViewHolder.selectedMark
                .setVisibility(if (isSelected) View.VISIBLE else View.INVISIBLE)
            val w = wordItem.word
            wordViewHolder.currentWord = w
            wordViewHolder.firstWordView.setText(w.text)
            wordViewHolder.secondWordView.setText(w.translation)
            if (w.learned) wordViewHolder.learnedContainer
                .setVisibility(View.VISIBLE)
            else wordViewHolder.learnedContainer.setVisibility(View.GONE)

            // Built from the holder's position so each card gets a distinct transition name. It is
            // recomputed on every bind because a recycled holder's position changes.
            val sharedTransitionName = String.format(
                Locale.getDefault(),
                "com.calvoza.releam.ui.words.learn.CARD_TRANSITION_NAME_%d",
                wordViewHolder.adapterPosition
            )
            wordViewHolder.itemView.setTransitionName(sharedTransitionName)

            wordViewHolder.secondWordView
                .setVisibility(if ((wordItem.hideTranslation)) View.GONE else View.VISIBLE)

            // Applies the data-binding changes now instead of on the next frame, so the row is
            // measured with this word's values.
            wordViewHolder.binding.executePendingBindings()
        } else if (viewType == 2) {
            val dateViewHolder = holder as DateViewHolder
            val dateItem = item as DateListItem
            // Uses the long date style of the default locale, formatted from the header's
            // millisecond timestamp.
            val df = DateFormat.getDateInstance(DateFormat.LONG) as SimpleDateFormat
            val date = df.format(dateItem.timestamp)
            dateViewHolder.dateView.text = date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        if (viewType == 1) {
            // attachToParent is false because RecyclerView adds the view itself.
            val binding = DataBindingUtil
                .inflate<WordCardBaseBinding2>(
                    layoutInflater,
                    R.layout.list_item_word,
                    parent,
                    false
                )
            return WordViewHolder(binding, this.clickListener)
        } else if (viewType == 2) {
            val binding = DataBindingUtil
                .inflate<TextItemBinding>(
                    layoutInflater, R.layout.list_item_word_date, parent, false
                )
            return DateViewHolder(binding)
        }
        // Only types 1 and 2 exist, and getItemViewType supplies one of them for each row.
        throw IllegalArgumentException("Unknown view type")
    }

    override fun areContentsTheSame(first: TypedListItem, second: TypedListItem): Boolean {
        // Rows of different types never match, so a header replacing a word at the same position
        // is always redrawn.
        if (first.getViewType() == second.getViewType()) {
            if (first is DateListItem) return if ((first.timestamp == (second as DateListItem).timestamp)) true else false
            else if (first is WordItem) {
                val w1: Word = first.word
                val w2: Word = (second as WordItem).word
                // Besides word equality, every shown or stored field is compared, so a word edited
                // in place, such as one whose score changed, is rebound.
                return (w1 == w2) &&
                        ((w1.text == w2.text) &&
                                (w1.translation == w2.translation) &&
                                (w1.pronunciation == w2.pronunciation) &&
                                (w1.photo == w2.photo)) &&
                        ((w1.learned == w2.learned) && (w1.hidden == w2.hidden) && (w1.score == w2.score) && (w1.priority == w2.priority) &&
                                (w1.lastPracticed == w2.lastPracticed))
            } else throw IllegalArgumentException("Unknown data holder")
        } else return false
    }

    override fun updateItems(items: ArrayList<TypedListItem>) {
        items.removeAll { it is DateListItem }
        // Headers are stripped so only word rows reach the base class.
        super.updateItems(items)
    }

    companion object {
        private const val SELECTED_IDS = "WordAdapter.selectedIds"

        /**
         * Keeps list order and skips every element that is not a WordItem, including headers.
         */
        @JvmStatic fun extractWords(items: List<*>): ArrayList<Word> {
            val words = ArrayList<Word>()
            for (item in items) {
                if (item is WordItem) words.add(item.word)
            }
            return words
        }
    }
}
