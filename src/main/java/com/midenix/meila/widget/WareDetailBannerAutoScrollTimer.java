/*
 * Drives ware-detail banner auto-scroll from a countdown timer. Every tick after the first moves
 * the pager one page forward with animation, and finishing resets the tick count held on the
 * pager.
 */
package com.midenix.meila.widget;

import android.os.CountDownTimer;

class WareDetailBannerAutoScrollTimer extends CountDownTimer {
    final WareDetailBannerPager pager;

    WareDetailBannerAutoScrollTimer(WareDetailBannerPager pager, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.pager = pager;
    }


    @Override
    public void onTick(long millisUntilFinished) {
        pager.startTime += 1;
        // The first tick only starts counting; later ticks advance the page
        if (pager.startTime != 1) {
            int currentItem = pager.viewPager.getCurrentItem();
            int totalPageCount = pager.viewPager.getChildCount();
            int newCurrPageIndex = currentItem + 1;

            // Going past the last real page lands on an edge copy, which the page listener then
            // replaces with position 1.
            pager.viewPager.setCurrentItem(newCurrPageIndex, true);
        }
    }

    @Override
    public void onFinish() {
        // Back to zero, so a restarted timer again skips its first tick.
        pager.startTime = 0;
    }

}
