/*
 * Adapts a Kotlin Function0 to Runnable, for APIs such as View.post that take one; run invokes the
 * action on whichever thread runs it.
 */
package text;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Runs the caller's action once the list has scrolled to the given position.
 */
public final class ScrollPositionTask implements Runnable {
    public final RecyclerView view;
    public final int position;
    public final Function0<Unit> action;

    public ScrollPositionTask(RecyclerView view, int position, Function0<Unit> action) {
        this.view = view;
        this.position = position;
        this.action = action;
    }

    @Override
    public void run() {
        // The returned Unit is discarded.
        action.invoke();
    }
}
