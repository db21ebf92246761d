package app.internetimage;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.gallery.ImageViewHolder;

public final class ResultItemAnimator extends DefaultItemAnimator {
    @Override
    public final long getAddDuration() {
        return 0L;
    }

    /**
     * Returns false for an ImageViewHolder after dispatching its add as finished. Other holders go through the
     * superclass and return true.
     */
    @Override
    public final boolean animateAdd(RecyclerView.ViewHolder holder) {
        if (holder instanceof ImageViewHolder) {
            dispatchAddFinished(holder);
            return false;
        }
        super.animateAdd(holder);
        return true;
    }
}
