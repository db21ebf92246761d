/*
 * Adapts a paged list of image search results to a RecyclerView grid, adding a progress footer
 * after the header and items supplied by GalleryAdapterBase. Positions are layered: the base
 * shifts items by one for the header, and this class appends the footer and returns null from
 * getItem for it. With 10 results, the rows are header 0, items 1 to 10 and footer 11. Item rows
 * hold SavedWord entries whose text is parsed as an image URI and bound to an ImageListItemView.
 * saveItems and restoreItems carry the loaded SavedWord list across a Bundle.
 */
package app.gallery

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.internetimage.InternetImageFragment
import app.internetimage.SavedWord
import app.internetimage.SearchResultsUpdater
import app.paging.PageLoadListener
import app.text.ItemCollection
import w8.Checks
import app.ui.language.DividerViewHolder
import com.calvoza.releam.R
import com.calvoza.releam.ui.pictures.ImageListItemView

class GalleryAdapter(view: RecyclerView) : GalleryAdapterBase(view) {
    /**
     * When true, getItemCount adds one footer row, and the last position is reported as the
     * progress type.
     */
    var hasFooter: Boolean = true
    var isEmpty: Boolean = false
    /**
     * Readable everywhere but settable only from within the module.
     */
    var isLoading: Boolean = false
        internal set

    @JvmField var hasMore: Boolean = true

    var fragmentListener: SearchResultsUpdater? = null

    /**
     * Set when a page arrived while the progress footer was in view, so the grid scrolls on.
     */
    var scrollPending: Boolean = false

    /**
     * The loaded results, kept across a configuration change.
     */
    fun saveItems(): Bundle {
        // Header and footer positions give null from getItem, and any other entry fails the safe
        // cast, so only SavedWord results are kept.
        val items = ArrayList<SavedWord>()
        for (position in 0 until itemCount) {
            (getItem(position) as? SavedWord)?.let { items.add(it) }
        }
        return Bundle().apply { putParcelableArrayList("items", items) }
    }

    /**
     * Puts back the results saveItems kept; a null state changes nothing.
     */
    fun restoreItems(state: Bundle?) {
        // A bundle without the "items" list also returns early, leaving the current items in
        // place.
        val items = state?.getParcelableArrayList<SavedWord>("items") ?: return
        setItems(items)
    }

    fun bindToRecyclerView(fragment: InternetImageFragment, showError: Boolean) {
        val pageLoadListener =
            PageLoadListener(1, this, showError)
        // post queues the page-load listener to run later on the view's UI thread rather than
        // during this call.
        recyclerView.post(pageLoadListener)
    }

    override fun getItemCount(): Int {
        var count = super.getItemCount()
        if (hasFooter)
            // super already includes the header row, so the footer is added only when that count
            // is nonzero. For example, 10 results give 11 from the base and 12 here.
            count += if (count == 0) 0 else 1
        return count
    }

    override fun getItemViewType(position: Int): Int {
        // The footer test comes first, so the last position is always the progress type while
        // hasFooter is set.
        if (hasFooter && (position + 1 == itemCount))
            return HOLDER_TYPE_PROGRESS

        if (position == 0 && hasHeader) {
            return HOLDER_TYPE_HEADER
        }
        return HOLDER_TYPE_ITEM
    }

    /**
     * Counts the header row added by GalleryAdapterBase plus the results, but not the footer.
     */
    fun getDataCount(): Int {
        return super.getItemCount()

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder.itemViewType == HOLDER_TYPE_PROGRESS) {
            // Nothing to bind for the progress footer
        } else if (holder.itemViewType == HOLDER_TYPE_ITEM) {
            val data = getItem(position)
            if (data != null) {
                // Bind the image item data to the placeholder
                val viewHolder = holder as ImageViewHolder
                // Records the adapter position on the view before the URI is assigned.
                viewHolder.view.mPosInLayout = position
                try {
                    if (data is SavedWord) {
                        // Results store the image address in text. Any other item type throws
                        // here, and the OutOfMemoryError handler below does not catch it.
                        val uri = Uri.parse(data.text)
                        viewHolder.view.placeholderEnabled = true
                        viewHolder.view.uri = uri
                    } else {
                        throw RuntimeException("Invalid item data in ImageViewHolder")
                    }
                } catch (e: OutOfMemoryError) {
                    // Loading the image may run out of memory
                    val context = holder.itemView.context
                    // The toast is shown only on the main thread; otherwise the error is
                    // swallowed.
                    if (Looper.getMainLooper().thread == Thread.currentThread()) {
                        val errorMsg = context.getString(R.string.error_out_of_memory)
                        Toast.makeText(context, errorMsg, Toast.LENGTH_LONG).show()
                    }
                }

            }
        }
        // Checked separately from the chain above, but the view types are distinct, so at most one
        // branch binds a holder.
        if (holder.itemViewType == HOLDER_TYPE_HEADER) {
            // Bind the vendor name header
            val viewHolder = holder as GalleryVendorHolder
            viewHolder.languageText?.text = vendorName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == HOLDER_TYPE_PROGRESS) {
            holder = DividerViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.gallery_item_progress, parent, false)
            )
        } else if (viewType == HOLDER_TYPE_ITEM) {
            val holderView = LayoutInflater.from(parent.context)
                .inflate(R.layout.gallery_item, parent, false)
            // The cast requires the root of gallery_item to be an ImageListItemView.
            val gridItemView = holderView as ImageListItemView
            val imageViewHolder = ImageViewHolder(gridItemView)
            if (imageListener != null) {
                // Without an imageListener, the holder's host is left unset.
                imageViewHolder.host = imageListener!!
            }
            holder = imageViewHolder
        } else if (viewType == HOLDER_TYPE_HEADER) {
            val headerView = LayoutInflater.from(
                parent.context
            ).inflate(R.layout.gallery_item_vendor_name, parent, false)
            val vendorHolder = GalleryVendorHolder(headerView)
            // The vendor holder gets vendorListener even when it is null.
            vendorHolder.host = vendorListener
            holder = vendorHolder
        } else {
            throw IllegalStateException("Invalid view type")
        }
        return holder
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder.itemViewType == HOLDER_TYPE_PROGRESS) {
            // Nothing to release for the progress footer
        } else if (holder.itemViewType == HOLDER_TYPE_ITEM) {
            val view = holder.itemView as ImageListItemView
            // Resets the image view to its placeholder before the holder is reused for another
            // position.
            view.showPlaceholder()
        }
    }

    override fun getItem(position: Int): ItemCollection? {
        // The footer has no data. Other positions go through the base, which also shifts past the
        // header.
        if (hasFooter && position == itemCount - 1)
            return null
        return super.getItem(position)
    }

    companion object {

        /**
         * These view type ids only need to differ from one another.
         */
        private val HOLDER_TYPE_PROGRESS = 3
        private val HOLDER_TYPE_ITEM = 1
        private val HOLDER_TYPE_HEADER = 2
    }

}
