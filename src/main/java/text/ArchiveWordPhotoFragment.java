/*
 * An AdapterDataObserver to register on a list's adapter; only insertions are handled, and every
 * other change callback keeps the default empty body.
 */
package text;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Keeps a list at its top while its adapter changes: items inserted above the first row would
 * otherwise push the top of the list out of view.
 */
public final class ArchiveWordPhotoFragment extends RecyclerView.AdapterDataObserver {
    public final RecyclerView view;

    public ArchiveWordPhotoFragment(RecyclerView view) {
        this.view = view;
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        // Only an insert at the very top moves the list back; a list scrolled down stays put.
        if (positionStart == 0 && !view.canScrollVertically(-1)) {
            // scrollToPosition jumps without animation, at the next layout.
            view.scrollToPosition(0);
        }
    }
}
