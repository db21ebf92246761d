/*
 * Each scroll event runs a chain of early returns over the adapter's state. Only when every check
 * passes does it mark the adapter as loading and ask the fragment for the page after its current
 * one. Any kind other than 1 does nothing.
 */
package androidx.recyclerview.widget

import app.gallery.GalleryAdapter

/**
 * The app's scroll listener. Kind 1 serves the image grid: once the progress
 * footer scrolls into view while more pages may follow, it asks the fragment for the next page.
 */
class NextPageScrollListener(val host: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            1 -> {
                // The host must be a GalleryAdapter for kind 1, or this cast throws
                // ClassCastException.
                val adapter = host as GalleryAdapter
                val fragment = adapter.fragmentListener?.fragment ?: return
                if (adapter.isLoading || !adapter.hasMore || !adapter.hasFooter) return
                // Example: 20 rows plus the footer give an itemCount of 21. A last visible
                // position of 20 passes (21 is not less than 21), while 19 returns (20 < 21).
                if (adapter.layoutManager.findLastVisibleItemPosition() + 1 < adapter.itemCount) return
                // Set before loadPage, so later scroll events stop at the isLoading check until
                // the adapter clears it.
                adapter.isLoading = true
                fragment.loadPage(fragment.currentPage + 1)
            }
        }
    }
}
