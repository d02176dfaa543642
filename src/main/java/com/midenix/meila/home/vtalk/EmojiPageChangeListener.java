/*
 * Only page selection matters here. Each newly selected page index goes to the activity's
 * selectEmojiPage, and scroll offsets and state changes are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.support.v4.view.ViewPager;

/**
 * Marks the dot of the emoji page shown.
 */
class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final HuatiOtherUserPinglunListActivity activity;

    EmojiPageChangeListener(HuatiOtherUserPinglunListActivity activity) {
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
        activity.selectEmojiPage(position);
    }
}
