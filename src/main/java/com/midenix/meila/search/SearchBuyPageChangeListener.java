/*
 * Copies the ViewPager's selected page into the activity's curIndex field, which the search
 * listeners read to decide whether to switch to page 1.
 */
package com.midenix.meila.search;

import android.support.v4.view.ViewPager;

class SearchBuyPageChangeListener implements ViewPager.OnPageChangeListener {
    final SearchBuyFragmentActivity activity;

    SearchBuyPageChangeListener(SearchBuyFragmentActivity searchBuyFragmentActivity) {
        this.activity = searchBuyFragmentActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Page 0 maps to 273 and page 1 to 274; any other position leaves curIndex unchanged.
        switch (position) {
            case 0:
                this.activity.curIndex = 273;
                return;
            case 1:
                this.activity.curIndex = 274;
                return;
            default:
                return;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
