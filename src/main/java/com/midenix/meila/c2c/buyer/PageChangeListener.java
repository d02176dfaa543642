/*
 * Keeps the activity's page indicator in step with a ViewPager. Each newly selected page index
 * goes to updatePageIndicator; scroll progress and scroll-state changes are ignored.
 */
package com.midenix.meila.c2c.buyer;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final BuyerDiscussReplyActivity activity;

    PageChangeListener(BuyerDiscussReplyActivity activity) {
        this.activity = activity;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onPageSelected(int page) {
        this.activity.updatePageIndicator(page);
    }

    public void onPageScrollStateChanged(int state) {
    }
}
