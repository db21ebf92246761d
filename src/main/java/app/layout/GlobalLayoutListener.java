/*
 * Every kind but 5 does nothing. For kind 5, holder must be an InternetImageFragment or the cast
 * throws; a null adapter, or a flag that is already false, is left as is.
 */
package app.layout;

import android.view.ViewTreeObserver;

import app.gallery.GalleryAdapter;
import app.internetimage.InternetImageFragment;

/**
 * Runs after each layout pass of a view tree; what it does depends on kind. Kind 5: the image
 * search grid of an InternetImageFragment, where a scroll asked for by loadNextPageIfNeeded has
 * been laid out, so its pending flag is cleared.
 */
public final class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final Object holder;
    public final int kind;

    public GlobalLayoutListener(Object holder, int kind) {
        this.holder = holder;
        this.kind = kind;
    }

    @Override
    public void onGlobalLayout() {
        if (kind == 5) {
            GalleryAdapter adapter = ((InternetImageFragment) holder).getAdapter();
            if (adapter != null && adapter.getScrollPending()) {
                // This runs after every layout pass of the tree, so the flag is cleared on the
                // first pass after it is set.
                adapter.setScrollPending(false);
            }
        }
    }
}
