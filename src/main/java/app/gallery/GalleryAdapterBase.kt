/*
 * Base adapter that puts a single header row at position 0, ahead of the section list's items, and
 * wires the RecyclerView for paging. The constructor requires a LinearLayoutManager already set on
 * the view. It installs a span lookup when that manager is a grid and attaches a scroll listener
 * that loads further pages.
 */
package app.gallery

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.NextPageScrollListener
import app.internetimage.SearchResultsUpdater
import app.text.ItemCollection
import app.text.SectionListAdapterBase

abstract class GalleryAdapterBase internal constructor(recyclerView: RecyclerView) :
    SectionListAdapterBase() {
    val hasHeader: Boolean = true
    var vendorName: String = ""
    var imageListener: SearchResultsUpdater? = null
    var vendorListener: SearchResultsUpdater? = null
    protected var recyclerView: RecyclerView = recyclerView
        private set
    lateinit var layoutManager: LinearLayoutManager
        private set

    init {
        // GridLayoutManager extends LinearLayoutManager, so grids pass this check. Any other
        // manager, or none, throws IllegalArgumentException.
        if (recyclerView.layoutManager is LinearLayoutManager) {
            layoutManager = recyclerView.layoutManager as LinearLayoutManager
            if (layoutManager is GridLayoutManager) {
                (layoutManager as GridLayoutManager).spanSizeLookup =
                    GridSpanSizeLookup(this, layoutManager as GridLayoutManager)
            }
            recyclerView.addOnScrollListener(
                NextPageScrollListener(
                    this, 1
                )
            )
        } else throw IllegalArgumentException("Layout manager of RecyclerView must be LinearLayoutManager")
    }

    override fun getItemCount(): Int {
        // hasHeader is always true, so the count is one more than the underlying items.
        return super.getItemCount() + if (hasHeader) 1 else 0
    }

    public override fun getItem(position: Int): ItemCollection? {
        if (hasHeader) {
            // Position 0 is the header and has no item; position n maps to item n - 1.
            if (position == 0)
                return null
            // Subtract header to return appropriate index
            else
                return super.getItem(position - 1)
        }
        return super.getItem(position)
    }
}
