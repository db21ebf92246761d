/*
 * Builds a RecyclerView list of topic rows with language header rows between them. Items arrive
 * through setItems or sortBy, and both first strip any old headers. sortBy then sorts the visible
 * items and passes them to groupTopics. groupTopics puts a header before each run of same-language
 * topics, removes or flags headers based on their topics' item lists, and collapses the list when
 * only one language is left. Header rows report view type 2, are inflated from
 * LanguageItemBaseBinding, and reBind draws them from their isSpeakEnabled and isReverseEnabled
 * flags.
 */
package app.text

import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import clicks.ItemClickListener
import com.calvoza.releam.R
import app.binding.LanguageItemBaseBinding
import app.topic.ImportAction
import sorting.ItemComparator
import java.util.Collections

abstract class LanguageListAdapter : FilterListAdapter<DiffableItem>() {

    @JvmField
    val expandListener = ImportAction(this, 3)
    @JvmField
    val itemComparator = ItemComparator(4)
    /**
     * Sorts the visible items in place. Collections.sort is stable, so each later comparator is
     * the primary key and earlier ones only break its ties: with A then B, items equal under B
     * keep A's order. The comparators also replace whatever was in sorters.
     */
    fun sortBy(vararg comparators: Comparator<DiffableItem>) {
        val items = this.visibleItems
        items.removeAll { it is LanguageData }
        val comparatorsCopy = comparators.copyOf()
        this.sorters.clear()
        this.sorters.addAll(comparatorsCopy.toList())
        for (comparator in sorters) {
            Collections.sort(items, comparator)
        }
        groupTopics(items)
    }

    final override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return if (item is LanguageData) 2 else 1
    }

    /**
     * Inserts a language header before each run of topics with the same language
     * and updates the headers' state from their topics.
     */
    final override fun groupTopics(list: ArrayList<DiffableItem>) {
        // After this removal every item must be an AddTopicAction, or the cast below throws.
        list.removeAll { it is LanguageData }
        // A ListIterator lets headers be inserted during the walk. For languages en, en, fr the
        // list becomes header(en), en, en, header(fr), fr. A topic with no language never gets a
        // header.
        val iterator = list.listIterator()
        var previousKey: String? = null
        while (iterator.hasNext()) {
            val topicData = iterator.next() as AddTopicAction
            val topic = topicData.topic
            val languageKey: String = topic.language?.code ?: ""
            if (languageKey != previousKey) {
                val topicLanguage = topic.language
                val languageData = topicLanguage?.let { LanguageData(it) }
                if (languageData != null) {
                    // previous() steps back over the topic just read, and add() puts the header
                    // before it with the cursor after the header. The next call to next() returns
                    // the same topic again, and its key now equals previousKey, so it gets no
                    // second header.
                    iterator.previous()
                    iterator.add(languageData)
                }
                previousKey = languageKey
            }
        }
        val headers = ArrayList<LanguageData>()
        for (item in list) {
            val languageData = item as? LanguageData
            if (languageData != null) {
                headers.add(languageData)
            }
        }
        // A header is removed when every topic of its language holds SIMPLE_SECTION_TITLE_FILTER,
        // which is also true when it has no topics. Otherwise isReverseEnabled is set only if at
        // least one of those topics has an empty item list.
        for (languageData in headers) {
            val languageTopics = ArrayList<DiffableItem>()
            for (item in list) {
                if (item is AddTopicAction && item.topic.language == languageData.language) {
                    languageTopics.add(item)
                }
            }
            var voiceMissingTorrent = languageTopics.all { it.items.contains("SIMPLE_SECTION_TITLE_FILTER") }
            if (voiceMissingTorrent) list.remove(languageData)
            voiceMissingTorrent =
                languageTopics.isNotEmpty() && languageTopics.any { it.items.isEmpty() }
            languageData.isReverseEnabled = voiceMissingTorrent
        }
        val remainingHeaders = ArrayList<LanguageData>()
        for (item in list) {
            val languageData = item as? LanguageData
            if (languageData != null) {
                remainingHeaders.add(languageData)
            }
        }
        // With exactly one header left, that header hides its expand icon and shows the expanded
        // state, and every topic keeps only its SIMPLE_SECTION_TITLE_FILTER entries. With zero or
        // several headers, this step changes nothing.
        if (remainingHeaders.size == 1) {
            val languageData = remainingHeaders.single()
            languageData.isSpeakEnabled = false
            languageData.isReverseEnabled = true
            for (item in list) {
                if (item is AddTopicAction) {
                    item.items.removeAll { it != "SIMPLE_SECTION_TITLE_FILTER" }
                }
            }
        }
    }

    /**
     * Headers are rebuilt by groupTopics, so any headers in the incoming list are dropped before
     * it is stored.
     */
    final override fun setItems(items: ArrayList<DiffableItem>) {
        items.removeAll { it is LanguageData }
        super.setItems(items)
    }

    final override fun areItemsSame(first: DiffableItem, second: DiffableItem): Boolean {
        return first.isSameContent(second)
    }

    /**
     * Only header rows (type 2) are created here, and any other view type throws
     * IllegalStateException.
     */
    override fun onCreateViewHolder(parent: RecyclerView, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == 2) {
            val inflater = LayoutInflater.from(parent.context)
            val listItemBinding: LanguageItemBaseBinding = LanguageItemBaseBinding.inflate(
                inflater, parent, false
            )
            CardItemViewHolder(listItemBinding, expandListener)
        } else {
            throw IllegalStateException("Unknown viewType: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CardItemViewHolder) {
            val languageData = getItem(position) as LanguageData?
            if (languageData != null) {
                reBind(holder, languageData)
            }
        }
    }

    /**
     * The expand icon shows only while isSpeakEnabled is true. It uses expand_less when
     * isReverseEnabled is true and expand_more otherwise, and a row click goes to an
     * ItemClickListener for this holder and header.
     */
    private fun reBind(holder: CardItemViewHolder, languageData: LanguageData) {
        val binding = holder.binding
        val root = binding.root
        val context = root.context
        val language = languageData.language
        binding.ivFlag.setImageResource(language.getFlagResId(context))
        binding.languageText.setText(language.nativeName)
        val ivExpand = binding.ivExpand
        ivExpand.visibility = if (languageData.isSpeakEnabled) View.VISIBLE else View.GONE
        ivExpand.setImageResource(if (languageData.isReverseEnabled) R.drawable.ic_baseline_expand_less_24 else R.drawable.ic_baseline_expand_more_24)
        root.setOnClickListener(ItemClickListener(holder, languageData, 2))
    }
}
