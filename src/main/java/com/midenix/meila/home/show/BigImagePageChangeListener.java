/*
 * Forwards page selections from the big-image pager to the activity, which updates its page state
 * and info for the new position. Scores are refreshed only when getShareBar returns true.
 */
package com.midenix.meila.home.show;

import android.support.v4.view.ViewPager;

class BigImagePageChangeListener implements ViewPager.OnPageChangeListener {
    final ShowBigImagesActivityBase activity;

    BigImagePageChangeListener(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.activity.onPageSelected(position);
        this.activity.updateInfo(position);
        if (this.activity.getShareBar()) {
            this.activity.refreshScores();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
