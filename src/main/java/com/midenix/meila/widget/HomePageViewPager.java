/*
 * The decision is made once per gesture. On ACTION_DOWN, the touch's screen position is checked
 * against each page's child with the set id, and the result holds for every later event of that
 * gesture. While it holds, the pager never intercepts, so the child keeps the moves. Otherwise
 * ViewPager's own intercept logic runs.
 */
package com.midenix.meila.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that leaves a gesture starting on a page's child with the id given to setChildId
 * (a horizontal list) to that child instead of turning the page.
 */
public class HomePageViewPager extends ViewPager {

    /**
     * NO_ID means no child is checked, so the pager behaves as a plain ViewPager.
     */
    private int childId = View.NO_ID;
    private boolean touchOnChild = false;

    public HomePageViewPager(Context context) {
        super(context);
    }

    public HomePageViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildId(int id) {
        childId = id;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchOnChild = isOnChild(event.getRawX(), event.getRawY());
        }
        if (touchOnChild) {
            return false;
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean isOnChild(float rawX, float rawY) {
        if (childId == View.NO_ID) {
            return false;
        }
        int[] location = new int[2];
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i).findViewById(childId);
            // Pages without the child, or whose child is not shown, are skipped.
            if (child == null || !child.isShown()) {
                continue;
            }
            child.getLocationOnScreen(location);
            // Strict bounds on raw screen coordinates. For example, a child at x 0 with width 300
            // takes rawX strictly between 0 and 300, so a touch exactly on an edge counts as
            // outside.
            if (rawX > location[0] && rawX < location[0] + child.getWidth()
                    && rawY > location[1] && rawY < location[1] + child.getHeight()) {
                return true;
            }
        }
        return false;
    }
}
