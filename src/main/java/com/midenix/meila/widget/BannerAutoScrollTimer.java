/*
 * Drives banner auto-scroll from a countdown timer. Each tick after the first moves the pager's
 * ViewPager one page forward with animation, and finishing resets the tick count held on the
 * pager.
 */
package com.midenix.meila.widget;

import android.os.CountDownTimer;

class BannerAutoScrollTimer extends CountDownTimer {
    final BannerPager pager;

    BannerAutoScrollTimer(BannerPager pager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pager = pager;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        pager.timerStartTime += 1;
        // The first tick only starts counting; later ticks advance the page
        if (pager.timerStartTime != 1) {
            int currentItem = pager.viewPager.getCurrentItem();
            int totalPageCount = pager.viewPager.getChildCount();
            int newCurrPageIndex = currentItem + 1;

            // Moving past the last real page lands on an edge copy, which the page listener then
            // swaps for the first real page.
            pager.viewPager.setCurrentItem(newCurrPageIndex, true);
        }
    }

    @Override
    public void onFinish() {
        // Back to zero, so the next timer again skips its first tick.
        pager.timerStartTime = 0;
    }

}
