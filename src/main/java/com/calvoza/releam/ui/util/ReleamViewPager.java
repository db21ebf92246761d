/*
 * A ViewPager whose swipe paging can be switched off. When swipable is false, both touch hooks
 * return false without calling the base class, so touches reach the children and no page drag
 * begins.
 */
package com.calvoza.releam.ui.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public final class ReleamViewPager extends ViewPager {
    public boolean swipable = true;

    public ReleamViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting keeps ViewPager from even tracking the gesture while disabled.
        return this.swipable && super.onInterceptTouchEvent(ev);
    }

    @Override // android.view.View
    public final boolean onTouchEvent(MotionEvent ev) {
        return this.swipable && super.onTouchEvent(ev);
    }

    /**
     * Takes effect from the next touch event. Changing pages from code through the base class is
     * not affected.
     */
    public final void setSwipable(boolean enabled) {
        this.swipable = enabled;
    }
}
