/*
 * Feeds drag events from the base callback into the BottomSheetBehavior it wraps and keeps no
 * state of its own. m always returns the view's current left, and n limits top between
 * behavior.x() and the same bound H() returns. On release, T turns velocities and the view's top
 * into a target state and top offset and passes them to behavior.E; x0 decides whether a view and
 * pointer may be captured.
 */
package app.bottomsheet;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.lang.ref.Reference;

import utils.AppUtils;
import w8.b_2;

public final class BottomSheetDragCallback extends b_2 {
    public final BottomSheetBehavior behavior;


    public BottomSheetDragCallback(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public final int H() {
        BottomSheetBehavior behavior = this.behavior;
        // C selects M or A; n uses the same expression as its upper bound, so the two stay in
        // step.
        return behavior.C ? behavior.M : behavior.A;
    }

    @Override
    public final int m(View view, int left) {
        return view.getLeft();
    }

    @Override
    public final int n(View view, int top) {
        BottomSheetBehavior behavior = this.behavior;
        return AppUtils.clamp(top, behavior.x(), behavior.C ? behavior.M : behavior.A);
    }

    @Override
    public final void R(int state) {
        // Only state 1 acts, and only while behavior.E is set.
        if (state == 1) {
            BottomSheetBehavior behavior = this.behavior;
            if (behavior.E) {
                behavior.A(1);
            }
        }

    }

    @Override
    public final void S(View view, int left, int top) {
        this.behavior.v(top);
    }

    // Picks the state and offset the sheet settles to once the drag is released.
    @Override
    public final void T(View view, float xVelocity, float yVelocity) {
        BottomSheetBehavior behavior = this.behavior;
        // State 3 is the default; each branch that picks y, A or M changes it to 6, 4 or 5.
        int targetState = 3;
        int top;
        // Negative yVelocity is an upward fling in screen coordinates.
        if (yVelocity < 0.0F) {
            if (behavior.b) {
                top = behavior.x;
            } else {
                top = view.getTop();
                int halfExpandedOffset = behavior.y;
                if (top <= halfExpandedOffset) {
                    top = behavior.x();
                } else {
                    top = behavior.y;
                    targetState = 6;
                }
            }
        } else {
            int offset;
            if (behavior.C && behavior.D(view, yVelocity)) {
                // A mostly vertical downward fling faster than 500 goes straight to M, for example
                // xVelocity 100 with yVelocity 800.
                if (Math.abs(xVelocity) < Math.abs(yVelocity) && yVelocity > 500.0F) {
                    top = behavior.M;
                    targetState = 5;
                } else {
                    top = view.getTop();
                    offset = behavior.M;
                    // Otherwise the midpoint decides: with M 1000 and x() 200 the cut is 600, so a
                    // top of 700 also goes to M.
                    if (top > (offset + behavior.x()) / 2) {
                        top = behavior.M;
                        targetState = 5;
                    } else if (behavior.b) {
                        top = behavior.x;
                    } else if (Math.abs(view.getTop() - behavior.x()) < Math.abs(view.getTop() - behavior.y)) {
                        top = behavior.x();
                    } else {
                        top = behavior.y;
                        targetState = 6;
                    }
                }
            } else if (yVelocity == 0.0F || Math.abs(xVelocity) > Math.abs(yVelocity)) {
                top = view.getTop();
                if (behavior.b) {
                    if (Math.abs(top - behavior.x) < Math.abs(top - behavior.A)) {
                        top = behavior.x;
                    } else {
                        top = behavior.A;
                        targetState = 4;
                    }
                } else {
                    offset = behavior.y;
                    if (top < offset) {
                        if (top < Math.abs(top - behavior.A)) {
                            top = behavior.x();
                        } else {
                            top = behavior.y;
                            targetState = 6;
                        }
                    } else if (Math.abs(top - offset) < Math.abs(top - behavior.A)) {
                        top = behavior.y;
                        targetState = 6;
                    } else {
                        top = behavior.A;
                        targetState = 4;
                    }
                }
            } else if (behavior.b) {
                top = behavior.A;
                targetState = 4;
            } else {
                offset = view.getTop();
                if (Math.abs(offset - behavior.y) < Math.abs(offset - behavior.A)) {
                    top = behavior.y;
                    targetState = 6;
                } else {
                    top = behavior.A;
                    targetState = 4;
                }
            }
        }

        behavior.E(view, targetState, top, true);
    }

    @Override
    public final boolean x0(View view, int pointerId) {
        BottomSheetBehavior behavior = this.behavior;
        // Capture is refused while F is 1 or T is set.
        if (behavior.F == 1) {
            return false;
        } else if (behavior.T) {
            return false;
        } else if (behavior.F == 3 && behavior.R == pointerId) {
            Reference scrollingChildRef = behavior.O;
            View scrollingChild;
            if (scrollingChildRef != null) {
                scrollingChild = (View) scrollingChildRef.get();
            } else {
                scrollingChild = null;
            }

            // canScrollVertically(-1) means the child is not at its top, so capture is refused for
            // the pointer R tracks.
            if (scrollingChild != null && scrollingChild.canScrollVertically(-1)) {
                return false;
            }
        }

        Reference viewRef = this.behavior.N;
        if (viewRef != null) {
            // Only the view held by N can be captured; a cleared reference gives false.
            if (viewRef.get() == view) {
                return true;
            }
        }

        return false;
    }
}
