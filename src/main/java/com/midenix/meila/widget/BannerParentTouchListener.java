/*
 * While the banner is pressed or dragged, its parent is told not to intercept the touch. Release
 * or cancel lets the parent intercept again.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class BannerParentTouchListener implements View.OnTouchListener {
    final BannerPager pager;

    BannerParentTouchListener(BannerPager bannerPager) {
        this.pager = bannerPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pager.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pager.getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // Returning true consumes every event, so this view's own click handling never sees these
        // touches.
        return true;
    }
}
