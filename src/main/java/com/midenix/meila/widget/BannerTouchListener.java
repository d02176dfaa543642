package com.midenix.meila.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops auto scrolling while touched and restarts it with intervalMs on release.
 */
class BannerTouchListener implements View.OnTouchListener {
    final BannerPager pager;

    BannerTouchListener(BannerPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case 0:
            case 2:
                pager.startTimer(0);
                break;
            case 1:
            case 3:
                pager.startTimer(pager.intervalMs);
                break;
        }

        // Returning false leaves the touch to the pager so it still gets the swipe.
        return false;
    }

}
