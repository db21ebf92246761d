/*
 * Runnable that, for kind 1, clears the grid adapter's loading flag, sets its footer flag and
 * redraws every row; other kinds do nothing.
 */
package app.paging

import app.gallery.GalleryAdapter

/**
 * Applies the outcome of a page load to the image grid once the list is free to change: kind 1
 * shows the progress footer when [showFooter] is true (more pages may follow) and ends loading.
 */
class PageLoadListener(val kind: Int, val adapter: GalleryAdapter, val showFooter: Boolean) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                adapter.isLoading = false
                adapter.hasFooter = showFooter
                // A full redraw, since the footer row may appear or vanish.
                adapter.notifyDataSetChanged()
            }
        }
    }
}
