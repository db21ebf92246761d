/*
 * Implements all five TransitionListener callbacks as empty methods, so a subclass overrides only
 * what it needs.
 */
package app.storage;

import android.transition.Transition;

/**
 * A framework transition listener with empty callbacks, for listeners that need only some of
 * them.
 */
public abstract class TransitionAdapter implements Transition.TransitionListener {
    /**
     * No callback calls another, so overriding onTransitionEnd does not also handle a cancel.
     */
    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
