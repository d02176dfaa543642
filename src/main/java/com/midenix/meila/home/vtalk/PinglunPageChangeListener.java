/*
 * Keeps the page indicator in step with a ViewPager: each newly selected page index goes to
 * selectGuidePoint on the activity, while scroll progress and scroll-state changes are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.support.v4.view.ViewPager;

class PinglunPageChangeListener implements ViewPager.OnPageChangeListener {
    final HuatiPinglunDetailActivity activity;

    PinglunPageChangeListener(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.selectGuidePoint(position);
    }
}
