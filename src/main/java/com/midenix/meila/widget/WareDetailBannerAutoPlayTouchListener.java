/*
 * Couples a WareDetailBannerPager's auto-play timer to touches on the view this listener is set
 * on.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Pauses auto scrolling while a finger is down and restarts it on release.
 */
class WareDetailBannerAutoPlayTouchListener implements View.OnTouchListener {
    final WareDetailBannerPager pager;

    WareDetailBannerAutoPlayTouchListener(WareDetailBannerPager wareDetailBannerPager) {
        this.pager = wareDetailBannerPager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // getAction() is not masked, so a second finger's ACTION_POINTER_DOWN or ACTION_POINTER_UP
        // matches no case and leaves the timer as it is.
        switch (event.getAction()) {
            // ACTION_DOWN and ACTION_MOVE stop the timer; ACTION_UP and ACTION_CANCEL restart it.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pager.startTimer(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release restarts with the pager's own autoPlayInterval, read at release time.
                pager.startTimer(pager.autoPlayInterval);
                break;
        }

        // Returning false leaves the touch to the pager so swiping still works.
        return false;
    }
}
