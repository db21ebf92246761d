/*
 * A one-shot scroll listener: added after a smooth scroll starts, it runs task after the list
 * stops.
 */
package text;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Waits for a smooth scroll to settle, then removes itself and posts its task on the list.
 */
public final class PostScrollRunnable extends RecyclerView.OnScrollListener {
    public final RecyclerView view;
    public final Runnable task;

    public PostScrollRunnable(RecyclerView view, Runnable task) {
        this.view = view;
        this.task = task;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            // Removed before posting, so task runs once even if the list scrolls and settles
            // again.
            recyclerView.removeOnScrollListener(this);
            view.post(task);
        }
    }
}
