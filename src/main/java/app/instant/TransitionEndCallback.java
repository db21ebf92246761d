/*
 * Adapts a Kotlin no-argument callback into a transition listener that runs the callback when a
 * transition ends.
 */
package app.instant;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TransitionEndCallback extends TransitionListenerAdapter {
    public final int kind;
    public final Function0<Unit> callback;

    public TransitionEndCallback(Function0<Unit> callback, int kind) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        int kind = this.kind;
        Function0<Unit> callback = this.callback;
        // Every branch, the default included, makes the same call, so kind does not change what
        // runs; start, cancel, pause and resume keep the adapter's empty implementations.
        switch (kind) {
            case 0:
                callback.invoke();
                return;
            case 1:
                callback.invoke();
                return;
            case 2:
                callback.invoke();
                return;
            case 3:
                callback.invoke();
                return;
            case 4:
                callback.invoke();
                return;
            default:
                callback.invoke();
                return;
        }
    }
}
