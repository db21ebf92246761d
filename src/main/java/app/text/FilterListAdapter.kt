/*
 * Keeps a master list of rows and rebuilds the shown list from it: refresh tags the rows each
 * filter rejects, sorts a copy, lets a subclass add headers and hands the untagged rows to the
 * base adapter. setItems, filter and removeFilter all end in refresh; the selection methods change
 * rows in place and only notify.
 */
package app.text

import app.ui.language.ListItem
import text.SelectableItem

/**
 * A list adapter over rows of one kind. It keeps every row (getAllItems) and shows them in the
 * order of its comparators, applied in turn so that the last one is the primary key, with the
 * header rows a subclass adds in insertDateHeaders (the language lists call it groupTopics). A
 * filter hides the rows it rejects by tagging them with its key in the row's items; a row with a
 * filter tag is not shown, a header row never has one.
 */
abstract class FilterListAdapter<T : ListItem> : SectionListAdapterBase() {
    private val allRows = ArrayList<T>()
    /**
     * Every key ever passed to filter, kept after removeFilter so that refresh still strips that
     * key's old tags.
     */
    private val filterKeys = HashSet<String>()
    val comparators = ArrayList<Comparator<T>>()
    val filters = LinkedHashMap<String, ItemFilter>()

    /** The language lists' name of the comparators. */
    val sorters: ArrayList<Comparator<T>>
        get() = comparators

    fun getAllItems(): ArrayList<T> = allRows

    /** The rows shown, headers included. */
    @Suppress("UNCHECKED_CAST")
    val visibleItems: ArrayList<T>
        get() = items as ArrayList<T>

    open fun insertDateHeaders(list: ArrayList<T>) {
        groupTopics(list)
    }

    open fun groupTopics(list: ArrayList<T>) {
    }

    open fun areContentsTheSame(first: T, second: T): Boolean = areItemsSame(first, second)

    open fun areItemsSame(first: T, second: T): Boolean = first == second

    open fun updateItems(items: ArrayList<T>) {
        setItems(items)
    }

    /** Replaces every row, then shows them again. */
    open fun setItems(items: ArrayList<T>) {
        // Copied first, so passing getAllItems() itself is not emptied by the clear.
        val rows = ArrayList(items)
        allRows.clear()
        allRows.addAll(rows)
        refresh()
    }

    fun submitItems(items: List<T>) {
        updateItems(ArrayList(items))
    }

    fun filter(filter: ItemFilter, key: String) {
        filters[key] = filter
        filterKeys.add(key)
        refresh()
    }

    fun removeFilter(key: String) {
        filters.remove(key)
        refresh()
    }

    /**
     * Whether the filter lets the row be shown. Only DiffableItem rows are judged here; a list of
     * other rows overrides this to judge its own.
     */
    open fun accepts(filter: ItemFilter, row: T): Boolean = row !is DiffableItem || filter.accepts(row)

    /** Flips the selection of the selectable row at position; other rows keep theirs. */
    open fun toggleSelection(position: Int) {
        // The shown row is the same object as in the master list, so the flip reaches both; null
        // past the end returns without notifying.
        when (val row = getItem(position)) {
            is AddTopicAction -> row.selected = !row.selected
            is SelectableItem -> row.selected = !row.selected
            else -> return
        }
        notifyItemChanged(position)
    }

    /** Clears the selection of every selectable row. */
    open fun clearSelection() {
        // Walks the master list, so rows hidden by a filter lose their selection too.
        for (row in allRows) {
            if (row is AddTopicAction) row.selected = false
            if (row is SelectableItem) row.selected = false
        }
        notifyDataSetChanged()
    }

    /** The row's place among the rows shown, or -1. */
    fun findPosition(item: T): Int = visibleItems.indexOf(item)

    /** Tags, sorts and shows the rows again. */
    fun refresh() {
        val rows = ArrayList(allRows)
        for (row in rows) {
            // Old tags come off first, so a row that now passes its filters shows again.
            row.items.removeAll(filterKeys)
            for ((key, filter) in filters) {
                if (!accepts(filter, row)) {
                    row.items.add(key)
                }
            }
        }
        // Each sort is stable, so the last comparator decides and earlier ones break its ties:
        // [byName, byLanguage] groups by language, with names sorted inside each group.
        for (comparator in comparators) {
            rows.sortWith(comparator)
        }
        insertDateHeaders(rows)
        // Filtering after the headers are added keeps a header even when every row under it is
        // hidden.
        val shown: List<*> = rows.filter { row -> row.items.none { it in filterKeys } }
        super.setItems(shown)
    }
}
