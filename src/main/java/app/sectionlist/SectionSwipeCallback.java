/*
 * Lets a RecyclerView row be dragged left to reveal an info panel, drawing all movement by
 * translating the row's child views. attachToRecyclerView registers the object as an item
 * decoration and a child-detach listener, and registers its SwipeTouchListener as the touch
 * listener. handleTouchMove picks a row once a move passes the touch slop and is mostly
 * horizontal. setSelectedViewHolder captures that row and measures its panels into the shared
 * SectionItemResetter, and updateSwipeOffset turns pointer movement into dX, clamped to the panel
 * width. When the selection changes, the previous row gets a 300 ms ViewHolderRecoverAnimator that
 * settles it open or closed. onDraw advances those animators each frame, and itemOffsets remembers
 * each position's last offset so that a new drag continues from it.
 */
package app.sectionlist;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

import com.calvoza.releam.R;

import java.util.ArrayList;
import java.util.HashMap;

import app.text.SectionViewHolder;

public final class SectionSwipeCallback extends RecyclerView.ItemDecoration implements RecyclerView.OnChildAttachStateChangeListener {
    /**
     * May be null, in which case measuring, clamping and all child-view translation are skipped.
     * swipeState holds the measured rlInfo width, which is the swipe limit.
     */
    public final SectionItemResetter config;
    /**
     * The selected row's left and top at capture time. Hit tests add dX to startX.
     */
    public float startX;
    public float startY;
    /**
     * Filled from ViewConfiguration in attachToRecyclerView and 0 until then.
     */
    public int touchSlop;
    public boolean isActive;
    /**
     * -1 means no pointer is tracked, and handleTouchMove then selects no row.
     */
    public int activePointerId;
    /**
     * Touch-down coordinates that every drag distance is measured from.
     */
    public float initialTouchX;
    public float initialTouchY;

    public RecyclerView recyclerView;
    /**
     * Maps adapter position to that row's last horizontal offset as a Float. onDraw writes it for
     * settling rows, and setSelectedViewHolder writes it on release. updateSwipeOffset reads it so
     * that a row grabbed again resumes where it stopped.
     */
    public final HashMap itemOffsets;
    /**
     * Horizontal offset of the selected row. updateSwipeOffset never makes it positive, so rows
     * only move left.
     */
    public float dX;
    public RecyclerView.ViewHolder selectedViewHolder;

    /**
     * Holds ViewHolderRecoverAnimator entries for rows settling after release. Later entries are
     * treated as topmost in hit tests.
     */
    public final ArrayList recoverAnimations;

    /**
     * Collects the views of rows that were released past the halfway threshold and settle open.
     */
    public final ArrayList hiddenItemViews;

    public final SwipeTouchListener childAttachListener;

    public SectionSwipeCallback(SectionItemResetter config) {
        this.config = config;
        this.activePointerId = -1;
        this.itemOffsets = new HashMap();
        this.recoverAnimations = new ArrayList();
        this.hiddenItemViews = new ArrayList();
        this.childAttachListener = new SwipeTouchListener(this);
    }

    /**
     * Bounds test for the view's width and height placed at offsetX and offsetY, with edges
     * counting as inside. Example: a 100x50 view at (20, 0) contains (120, 50) but not (121, 50).
     */
    public static boolean isInsideView(View view, float x, float y, float offsetX, float offsetY) {
        float viewLeft = offsetX;
        float viewRight = offsetX + view.getWidth();
        float viewTop = offsetY;
        float viewBottom = offsetY + view.getHeight();

        return x >= viewLeft && x <= viewRight && y >= viewTop && y <= viewBottom;
    }

    @Override
    public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No space is reserved around items, because the swipe is shown by translating children
        // rather than by changing layout.
        outRect.setEmpty();
    }


    /**
     * Acts only when no row is selected and actionMasked is 2, which is ACTION_MOVE. The row
     * lookup measures distance with the active pointer, while the final slop test uses the pointer
     * at findPointerIndex.
     */
    public static final void handleTouchMove(SectionSwipeCallback callback, int actionMasked, MotionEvent event, int findPointerIndex) {
        if (callback.selectedViewHolder == null && actionMasked == 2) {
            RecyclerView recyclerView = callback.recyclerView;
            // A scroll state of 1 is SCROLL_STATE_DRAGGING, so a list that is being dragged keeps
            // the gesture and no row is swiped.
            if (!(recyclerView != null && recyclerView.getScrollState() == 1)) {
                RecyclerView recyclerView2 = callback.recyclerView;
                RecyclerView.ViewHolder viewHolderAtCoordinates = null;
                if (recyclerView2 != null) {
                    RecyclerView.LayoutManager layoutManager = recyclerView2.getLayoutManager();
                    if (layoutManager != null) {
                        int activePointerId = callback.activePointerId;
                        if (activePointerId != -1) {
                            int findPointerIndex2 = event.findPointerIndex(activePointerId);
                            float diffX = event.getX(findPointerIndex2) - callback.initialTouchX;
                            float diffY = event.getY(findPointerIndex2) - callback.initialTouchY;
                            float absDiffX = Math.abs(diffX);
                            float absDiffY = Math.abs(diffY);
                            float touchSlop = callback.touchSlop;
                            // ignore moves below the slop and moves the layout manager scrolls itself
                            if (!(absDiffX < touchSlop && absDiffY < touchSlop)
                                    && !(absDiffX > absDiffY && layoutManager.canScrollHorizontally())
                                    && !(absDiffY > absDiffX && layoutManager.canScrollVertically())) {
                                float x = event.getX();
                                float y = event.getY();
                                View itemView = null;

                                RecyclerView.ViewHolder selectedViewHolder = callback.selectedViewHolder;
                                if (selectedViewHolder != null && isInsideView(selectedViewHolder.itemView, x, y, callback.startX + callback.dX, callback.startY)) {
                                    itemView = selectedViewHolder.itemView;
                                }

                                if (itemView == null) {
                                    // Iterate recoverAnimations, topmost first
                                    for (int i = callback.recoverAnimations.size() - 1; i >= 0; --i) {
                                        ViewHolderRecoverAnimator animator = (ViewHolderRecoverAnimator) callback.recoverAnimations.get(i);
                                        View view = animator.viewHolder.itemView;
                                        if (isInsideView(view, x, y, animator.currentTranslation, animator.previousTranslation)) {
                                            itemView = view;
                                            break; // Found the correct view
                                        }
                                    }
                                }

                                if (itemView == null) {
                                    // Iterate through child views
                                    RecyclerView recyclerView3 = callback.recyclerView;
                                    if (recyclerView3 != null) {
                                        for (int childIndex = recyclerView3.getChildCount() - 1; childIndex >= 0; --childIndex) {
                                            View childView = recyclerView3.getChildAt(childIndex);
                                            float transX = childView.getTranslationX();
                                            float transY = childView.getTranslationY();

                                            // Children are tested at their layout bounds shifted
                                            // by their translation, from the last child to the
                                            // first, so the child drawn on top wins.
                                            if (x >= childView.getLeft() + transX && x <= childView.getRight() + transX &&
                                                    y >= childView.getTop() + transY && y <= childView.getBottom() + transY) {
                                                itemView = childView;
                                                break; // Found the correct child view
                                            }
                                        }
                                    }
                                }

                                // Retrieve the viewHolder if itemView is found
                                if (itemView != null) {
                                    RecyclerView recyclerView4 = callback.recyclerView;
                                    if (recyclerView4 != null) {
                                        viewHolderAtCoordinates = recyclerView4.getChildViewHolder(itemView);
                                    }
                                }
                            }
                        }
                    }
                }

                if (viewHolderAtCoordinates != null) {
                    // Only SectionViewHolder rows can be swiped, and only when a config is
                    // present.
                    boolean showInfo = callback.config != null && viewHolderAtCoordinates instanceof SectionViewHolder;
                    if (showInfo) {
                        float x = event.getX(findPointerIndex);
                        float y = event.getY(findPointerIndex);
                        float diffX = x - callback.initialTouchX;
                        float diffY = y - callback.initialTouchY;
                        float absDiffX = Math.abs(diffX);
                        float absDiffY = Math.abs(diffY);
                        float touchSlop = callback.touchSlop;
                        // This second test needs the pointer at findPointerIndex to have moved
                        // more sideways than vertically.
                        if (!(absDiffX < touchSlop && absDiffY < touchSlop) && absDiffX > absDiffY) {
                            // dX is cleared and pointer 0 tracked before the row is selected, so
                            // the following updateSwipeOffset starts from the row's stored offset.
                            callback.dX = 0.0F;
                            callback.activePointerId = event.getPointerId(0);
                            callback.setSelectedViewHolder(viewHolderAtCoordinates);
                            callback.updateSwipeOffset(event, 0);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int recoverAnimSize = this.recoverAnimations.size();
        boolean positionDiscrepancy = false;

        //determines where each view should be positioned or animated to based on swipe interactions.

        for (int i = 0; i < recoverAnimSize; ++i) {
            ViewHolderRecoverAnimator recoverAnim = (ViewHolderRecoverAnimator)this.recoverAnimations.get(i);
            float t = recoverAnim.fraction;
            // Linear interpolation. Example: with startTranslation -200, maxTranslation 0 and a
            // fraction of 0.25, the row is drawn at -150.
            recoverAnim.currentTranslation = recoverAnim.startTranslation + t * (recoverAnim.maxTranslation - recoverAnim.startTranslation);
            recoverAnim.previousTranslation = recoverAnim.endTranslation + t * (recoverAnim.minTranslation - recoverAnim.endTranslation);
            int count = c.save();
            drawSwipeProgress(c, parent, recoverAnim.viewHolder, recoverAnim.currentTranslation);
            c.restoreToCount(count);
            // Storing the in-flight offset lets a drag that grabs this row mid-animation continue
            // from where it is drawn.
            this.itemOffsets.put(recoverAnim.viewHolder.getAdapterPosition(), recoverAnim.currentTranslation);
        }


        RecyclerView.ViewHolder selected = this.selectedViewHolder;
        if (selected != null) {
            this.drawSwipeProgress(c, parent, selected, this.dX);
        }

        // Walks backwards so that removing index i does not shift the entries that are still to be
        // checked.
        for(int i = recoverAnimSize - 1; -1 < i; --i) {
            ViewHolderRecoverAnimator recoverAnim = (ViewHolderRecoverAnimator)this.recoverAnimations.get(i);
            boolean ended = recoverAnim.ended;

            if (ended) {
                this.recoverAnimations.remove(i);
            } else if (!ended) {
                positionDiscrepancy = true;
            }
        }

        if (positionDiscrepancy) {
            // Asks for another frame while any animator has not ended.
            parent.invalidate();
        }

    }

    /**
     * Maps dX onto the row's children: the progress layout moves by dX, rlInfo fades in and slides
     * from swipeState toward 0, and rlContent fades down to half. llSectionText shifts left only
     * once the progress layout's left edge plus dX falls below contentState. Example: swipeState
     * 200 and dX -100 give progress 0.5, so rlInfo has alpha 0.5 at translation 100 and rlContent
     * has alpha 0.75.
     */
    public final void drawSwipeProgress(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX) {
        int restoreCount = canvas.save();

        if (this.config != null) {
            SectionItemResetter config = this.config;

            // Capped at 1 so the panels do not overshoot when |dX| exceeds the panel width.
            float absProgress = Math.min(Math.abs(dX) / config.swipeState, 1.0F);
            View itemView = viewHolder.itemView;

            View interestingView = itemView.findViewById(R.id.list_item_section_progress_layout);

            interestingView.setTranslationX(dX);
            interestingView = itemView.findViewById(R.id.rlInfo);

            interestingView.setAlpha(absProgress);
            interestingView.setTranslationX((1 - absProgress) * config.swipeState);

            interestingView = itemView.findViewById(R.id.rlContent);
            interestingView.setAlpha(1 - absProgress / 2);

            interestingView = itemView.findViewById(R.id.list_item_section_progress_layout);
            int sectionTextShift = interestingView.getLeft() + (int)dX - config.contentState;
            interestingView = itemView.findViewById(R.id.llSectionText);
            interestingView.setTranslationX((float)Math.min(sectionTextShift, 0));
        }

        canvas.restoreToCount(restoreCount);
    }

    /**
     * Removes the newest animator for tempSelected, cancelling it first if it has not ended. A
     * grabbed row is then moved only by the finger and not by a leftover animation.
     */
    public final void cancelRecoverAnimation(RecyclerView.ViewHolder tempSelected, boolean prevIsCurrent) {
        ArrayList recoverAnimations = this.recoverAnimations;
        for(int i = recoverAnimations.size() - 1; -1 < i; --i) {
            ViewHolderRecoverAnimator recoveryAnim = (ViewHolderRecoverAnimator)recoverAnimations.get(i);
            if (w8.Checks.areEqual(recoveryAnim.viewHolder, tempSelected)) {
                if (!recoveryAnim.ended) {
                    recoveryAnim.animator.cancel();
                }

                recoverAnimations.remove(i);
                break;
            }
        }
    }

    /**
     * Nothing happens when w8.Checks.areEqual(tempSelected, selectedViewHolder) holds. Otherwise the old row
     * is released and the new one is captured.
     */
    public final void setSelectedViewHolder(RecyclerView.ViewHolder tempSelected) {

        if (w8.Checks.areEqual(tempSelected, this.selectedViewHolder)) {

        } else {
            boolean isAnimating;
            // Any animator still settling the incoming row is dropped before that row is captured.
            this.cancelRecoverAnimation(tempSelected, true);

            RecyclerView.ViewHolder oldViewHolder = this.selectedViewHolder;

            SectionItemResetter config = this.config;


            if (oldViewHolder != null) {
                // Only a release, where the new row is null, stores dX as the old row's offset.
                // Switching straight to another row does not store it.
                if (tempSelected == null) {
                    this.itemOffsets.put(oldViewHolder.getAdapterPosition(), this.dX);
                }
                View oldItemView = oldViewHolder.itemView;
                // A row still attached to a parent animates back. A row without a parent is reset
                // at once through config.
                if (oldItemView.getParent() != null) {
                    float currentX = this.dX;
                    float currentY = 0.0F;

                    // selectedViewHolder is still the old row at this point, so currentY is the
                    // old row's vertical translation.
                    View itemView = this.selectedViewHolder != null ? this.selectedViewHolder.itemView : null;
                    if (itemView != null) {
                        currentY = itemView.getTranslationY();
                    }

                    float width = 0.0F;
                    if (config != null) {
                        width = config.swipeState;
                    }


                    // Snap rule: past half the panel width the row settles fully open at -width,
                    // otherwise it closes at 0. Example: with width 200, a dX of -120 targets -200
                    // and a dX of -80 targets 0.
                    float threshold = width * (config != null ? 0.5F : 0.0F);
                    float targetX;

                    if (Math.abs(currentX) > threshold) {
                        targetX = -width;
                    } else {
                        targetX = 0.0F;
                    }

                    if (targetX != 0.0F) {
                        this.hiddenItemViews.add(oldItemView);
                    }

                    //add item into recoveryAnimations
                    ViewHolderRecoverAnimator recoveryAnimator =
                            new ViewHolderRecoverAnimator(oldViewHolder, currentX, currentY, targetX);
                    ValueAnimator inc = recoveryAnimator.animator;
                    inc.setDuration((long)300);
                    this.recoverAnimations.add(recoveryAnimator);
                    // Kept non-recyclable while animating so that its view is not rebound during
                    // the animation.
                    oldViewHolder.setIsRecyclable(false);
                    inc.start();
                    isAnimating = true;
                } else {

                    RecyclerView recyclerView = this.recyclerView;
                    if (recyclerView != null && config != null) {
                        config.resetItemViews(recyclerView, oldViewHolder);
                    }

                    isAnimating = false;
                }

                // The old row is released in both branches before any new row is captured.
                this.selectedViewHolder = null;
            } else {
                isAnimating = false;
            }

            if (tempSelected != null) {
                View selectedItemView = tempSelected.itemView;

                this.startX = (float)selectedItemView.getLeft();
                this.startY = (float)selectedItemView.getTop();
                this.selectedViewHolder = tempSelected;
            }

            RecyclerView recyclerView = this.recyclerView;
            ViewParent parent;

            if (recyclerView != null) {
                parent = recyclerView.getParent();
            } else {
                parent = null;
            }

            if (parent != null) {
                boolean disallowIntercept;

                if (this.selectedViewHolder != null) {
                    disallowIntercept = true;
                } else {
                    disallowIntercept = false;
                }

                // While a row is held, ancestors may not intercept touches, so an enclosing
                // scroller cannot take over the swipe. Releasing the row allows interception
                // again.
                parent.requestDisallowInterceptTouchEvent(disallowIntercept);
            }

            // When no settling animation was started, the layout manager is asked to run simple
            // animations on its next layout instead.
            if (!isAnimating) {
                RecyclerView layoutRecyclerView = this.recyclerView;
                if (layoutRecyclerView != null) {
                    RecyclerView.LayoutManager layoutManager = layoutRecyclerView.getLayoutManager();
                    if (layoutManager != null) {
                        layoutManager.requestSimpleAnimationsInNextLayout();
                    }

                }
            }
            RecyclerView.ViewHolder localViewHolder = this.selectedViewHolder;


            //updates localViewHolder into sectionConfig
            if (config != null && localViewHolder != null) {
                View itemView = localViewHolder.itemView;
                View infoView = itemView.findViewById(R.id.rlInfo);
                config.swipeState = infoView.getWidth();
                View sectionTextView = itemView.findViewById(R.id.llSectionText);
                ViewGroup sectionTextGroup = (ViewGroup)sectionTextView;
                int childCount = sectionTextGroup.getChildCount();

                int maxChildRight = 0;
                for (int i = 0; i < childCount; i++) {
                    if (sectionTextGroup.getChildAt(i).getRight() > maxChildRight) {
                        maxChildRight = sectionTextGroup.getChildAt(i).getRight();
                    }
                }

                config.contentState = maxChildRight + config.fragment.getResources().getDimensionPixelOffset(R.dimen.dp_16);
                infoView.setTranslationX(config.swipeState);
            }

            RecyclerView inc = this.recyclerView;
            if (inc != null) {
                inc.invalidate();
            }

        }
    }


    /**
     * actionState is used as a pointer index, and an out-of-range index leaves dX unchanged. dX is
     * set to min(0, x - initialTouchX + stored offset). Example: initial 500, x 420 and stored -50
     * give -130; x 200 gives -350, which is clamped to -200 when swipeState is 200.
     */
    public final void updateSwipeOffset(MotionEvent event, int actionState) {
        if (actionState >= 0 && actionState < event.getPointerCount()) {
            float x = event.getX(actionState);
            Float offset = null;
            RecyclerView.ViewHolder selected = this.selectedViewHolder;
            if (selected != null) {
                offset = (Float)this.itemOffsets.get(selected.getAdapterPosition());
            }

            float offsetX;
            if (offset != null) {
                offsetX = offset;
            } else {
                offsetX = 0.0F;
            }

            float offsetY = Math.min(0.0F, x - this.initialTouchX + offsetX);
            this.dX = offsetY;
            float swipeState;
            if (this.config != null) {
                swipeState = this.config.swipeState;
            } else {
                swipeState = 0.0F;
            }

            boolean isConditionMet;
            // A swipeState of 0, meaning unmeasured or no config, disables the clamp.
            if (swipeState == 0.0F) {
                isConditionMet = true;
            } else {
                isConditionMet = false;
            }

            if (!isConditionMet && Math.abs(offsetY) >= swipeState) {
                // offsetY is never positive here, so the clamp holds dX at -swipeState.
                this.dX = Math.signum(offsetY) * swipeState;
            }

        }
    }

    /**
     * Starts handling swipes on recyclerView: draws as its decoration, takes its touches and
     * watches its rows being detached. A second call for the same view does nothing.
     */
    public final void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            this.touchSlop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
            // Registering as a decoration makes onDraw run on every draw pass of the list.
            recyclerView.addItemDecoration(this);
            recyclerView.addOnItemTouchListener(this.childAttachListener);
            recyclerView.addOnChildAttachStateChangeListener(this);
        }
    }

    @Override
    public final void onChildViewAttachedToWindow(View view) {
    }

    /** A selected row that leaves the screen is let go, so it is not drawn swiped elsewhere. */
    @Override
    public final void onChildViewDetachedFromWindow(View view) {
        RecyclerView.ViewHolder selected = this.selectedViewHolder;
        if (selected != null && selected.itemView == view) {
            setSelectedViewHolder(null);
        }
    }
}
