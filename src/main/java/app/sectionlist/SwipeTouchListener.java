/*
 * Feeds RecyclerView touch events to a SectionSwipeCallback so a row can be swiped.
 * onInterceptTouchEvent records the first pointer and start point on ACTION_DOWN. It passes later
 * events to handleTouchMove and claims the gesture once a view holder is selected. From then on
 * onTouchEvent updates the swipe offset on moves, hands tracking to another pointer when the
 * tracked one lifts, and clears the selection on up or cancel. While the helper's isActive flag is
 * set, neither method does anything.
 */
package app.sectionlist;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import w8.Checks;

public final class SwipeTouchListener implements RecyclerView.OnItemTouchListener {
    public final SectionSwipeCallback swipeHelper;

    public SwipeTouchListener(SectionSwipeCallback touchHelper) {
        swipeHelper = touchHelper;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        // When a child view stops the RecyclerView from intercepting, any swipe in progress is
        // dropped by clearing the selected view holder.
        if (!disallowIntercept) {
            return;
        }

        swipeHelper.setSelectedViewHolder(null);

    }

    @Override
    public void onTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        Checks.checkNotNullParameter(recyclerView, "recyclerView");
        Checks.checkNotNullParameter(event, "event");
        SectionSwipeCallback helper = swipeHelper;
        // While the helper is active, events are ignored here, as in onInterceptTouchEvent.
        if (helper.isActive) return;
        // -1 marks that no pointer is tracked
        if (helper.activePointerId == -1) return;
        int action = event.getActionMasked();
        // findPointerIndex returns a negative index when the tracked pointer is not in this event,
        // and then handleTouchMove is skipped.
        int pointerIndex = event.findPointerIndex(helper.activePointerId);
        if (pointerIndex >= 0) {
            SectionSwipeCallback.handleTouchMove(helper, action, event, pointerIndex);
        }

        // Only an event with a selected view holder goes on to update or end the swipe.
        if (helper.selectedViewHolder == null) return;
        switch (action) {
            case MotionEvent.ACTION_POINTER_UP: {
                int pointerIndex2 = event.getActionIndex();
                int pointerId = event.getPointerId(pointerIndex2);
                if (pointerId == helper.activePointerId) {
                    // With two pointers down, the other pointer's index is picked: if index 0
                    // lifts, tracking moves to index 1, otherwise to index 0.
                    int newPointerIndex = pointerIndex2 == 0 ? 1 : 0;
                    helper.activePointerId = event.getPointerId(newPointerIndex);
                    helper.updateSwipeOffset(event, pointerIndex2);
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                if (pointerIndex >= 0) {
                    helper.updateSwipeOffset(event, pointerIndex);
                    View view = helper.recyclerView;
                    if (view != null) {
                        // Redraws the list so the new swipe offset becomes visible.
                        view.invalidate();
                    }
                }
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                helper.setSelectedViewHolder(null);
                // Clearing the pointer id to -1 makes later events return early until the next
                // ACTION_DOWN.
                helper.activePointerId = -1;
                break;
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent event) {
        Checks.checkNotNullParameter(recyclerView, "recyclerView");
        Checks.checkNotNullParameter(event, "event");
        SectionSwipeCallback helper = swipeHelper;
        boolean isActive = helper.isActive;
        if (isActive) {
            return false;
        }
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                // Only the first pointer of a gesture is tracked, together with its starting
                // coordinates.
                helper.activePointerId = event.getPointerId(0);
                helper.initialTouchX = event.getX();
                helper.initialTouchY = event.getY();
                break;
            }
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP: {
                helper.activePointerId = -1;
                helper.setSelectedViewHolder(null);
                break;
            }
            default: {
                if (helper.activePointerId != -1) {
                    int pointerIndex = event.findPointerIndex(helper.activePointerId);
                    if (pointerIndex >= 0) {
                        SectionSwipeCallback.handleTouchMove(helper, action, event, pointerIndex);
                    }
                }
                break;
            }
        }

        // Returning true once a view holder is selected makes RecyclerView send the rest of the
        // gesture to onTouchEvent.
        return helper.selectedViewHolder != null;
    }

}
