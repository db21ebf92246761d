package ui.sdcard;

import f1.u_2;
import f1.v_2;
import f1.y_2;

import w8.Checks;

/**
 * Transition listener whose behaviour depends on kind. Kinds 0 and 1 drive the layout swaps of a
 * CopyDialogFragment, and kind 2 updates the y_2 given to the other constructor.
 */
public final class TransitionCallback extends v_2 {
    public final Object target;

    public final int kind;

    /**
     * This constructor always uses kind 2, so target must be a y_2.
     */
    public TransitionCallback(y_2 transitionSet) {
        super();
        this.target = transitionSet;
        this.kind = 2;
    }

    /**
     * Kinds 0 and 1 set deferTransitions. Kind 2 calls K only once, because s0 stays true until d
     * resets it.
     */
    @Override public final void e(u_2 transition) {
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
                y_2 self = (y_2) target;
                if (!self.s0) {
                    self.K();
                    self.s0 = true;
                }
                return;

            }
        }
    }

    /**
     * kind must be 0 or 1 here. Any other value takes the default branch and fails the cast to
     * y_2.
     */
    public TransitionCallback(CopyDialogFragment task, int kind) {
        super();
        this.kind = kind;
        this.target = task;
    }

    /**
     * Kinds 0 and 1 clear deferTransitions and show the next layout only if the queued transition
     * is this kind's own transition. The queue is cleared either way. Kind 2 counts r0 down and,
     * once it reaches zero, clears s0 and calls n.
     */
    @Override public final void d(u_2 transition) {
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
                y_2 self = (y_2) target;
                if (--self.r0 == 0) {
                    self.s0 = false;
                    self.n();
                }
                transition.y(this);
                return;
            }
        }
    }
}
