/*
 * Puts ViewPager's touch handling behind one flag. When the flag is false, both the intercept and
 * touch handlers return false without running the ViewPager code, so the pager neither claims nor
 * consumes a gesture.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose swiping can be turned off (setViewCanScolor(false)); setCurrentItem still
 * changes the page.
 */
public class CannotScrollViewPager extends ViewPager {

    private boolean canScroll = true;

    public CannotScrollViewPager(Context context) {
        super(context);
    }

    public CannotScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewCanScolor(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Short-circuit: with canScroll false, ViewPager never sees the event.
        return canScroll && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return canScroll && super.onTouchEvent(event);
    }
}
