/*
 * Keeps the seller ware screen's buttons in step with its pager. Page 0 checks the on-sell button
 * and page 1 the unshelve button, and currentPage records which. While editMode is on, page
 * changes update neither.
 */
package com.midenix.meila.c2c.seller;

import android.support.v4.view.ViewPager;

class WareViewPagerListener implements ViewPager.OnPageChangeListener {
    final SellerWareActivity activity;

    WareViewPagerListener(SellerWareActivity sellerWareActivity) {
        this.activity = sellerWareActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (!activity.editMode) {
            switch (position) {
                case 0:
                    activity.currentPage = 0;
                    activity.onSellButton.setChecked(true);
                    return;
                case 1:
                    activity.currentPage = 1;
                    activity.unshelveButton.setChecked(true);
                    return;
                // Positions other than 0 and 1 change nothing.
                default:
                    return;
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
