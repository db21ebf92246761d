package app.internetimage;

import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.q1_2;

import app.gallery.ImageViewHolder;

public final class ResultItemAnimator extends l_2 {
    @Override
    public final long f() {
        return 0L;
    }

    /**
     * Returns false for an ImageViewHolder after passing it to c. Other holders go through the
     * superclass and return true.
     */
    @Override
    public final boolean i(q1_2 holder) {
        if (holder instanceof ImageViewHolder) {
            c(holder);
            return false;
        }
        super.i(holder);
        return true;
    }
}
