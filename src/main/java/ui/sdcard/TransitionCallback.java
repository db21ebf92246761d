package ui.sdcard;

import androidx.transition.Transition;
import androidx.transition.TransitionListenerAdapter;

import w8.Checks;

/**
 * Transition listener of a CopyDialogFragment's slides: kind 0 for the slide-in, kind 1 for the
 * slide-out. They drive the dialog's layout swaps.
 */
public final class TransitionCallback extends TransitionListenerAdapter {
    public final Object target;

    public final int kind;

    /**
     * Kinds 0 and 1 set deferTransitions.
     */
    @Override public final void onTransitionStart(Transition transition) {
        switch (kind) {
            case 0: {
                Checks.checkNotNullParameter(transition, "transition");
                CopyDialogFragment self = (CopyDialogFragment) target;
                self.deferTransitions = true;
                return;
            }
            case 1: {
                Checks.checkNotNullParameter(transition, "transition");
                CopyDialogFragment self = (CopyDialogFragment) target;
                self.deferTransitions = true;
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * kind must be 0 or 1; any other value does nothing.
     */
    public TransitionCallback(CopyDialogFragment task, int kind) {
        super();
        this.kind = kind;
        this.target = task;
    }

    /**
     * Kinds 0 and 1 clear deferTransitions and show the next layout only if the queued transition
     * is this kind's own transition. The queue is cleared either way.
     */
    @Override public final void onTransitionEnd(Transition transition) {
        switch (kind) {
            case 0: {
                Checks.checkNotNullParameter(transition, "transition");
                CopyDialogFragment self = (CopyDialogFragment) target;
                self.deferTransitions = false;

                if (self.queuedTransition == self.slideOutTransition){
                    self.showProgressLayout();
                }

                self.queuedTransition = null;

                return;
            }
            case 1: {
                Checks.checkNotNullParameter(transition, "transition");
                CopyDialogFragment self = (CopyDialogFragment) target;
                self.deferTransitions = false;

                if (self.queuedTransition == self.slideInTransition){
                    self.showAskLayout();
                }

                self.queuedTransition = null;

                return;
            }
            default: {
                return;
            }
        }
    }
}
