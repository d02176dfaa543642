/*
 * Pauses and resumes banner auto-scroll around a touch. Pressing or dragging calls startTimer with
 * 0, and releasing or cancelling restarts it with the pager's interval.
 */
package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {
    final BannerPager pager;

    BannerTouchListener(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                pager.startTimer(0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pager.startTimer(pager.intervalMs);
                break;
        }

        // Returns false so the ViewPager still receives and handles the swipe.
        return false;
    }

}
