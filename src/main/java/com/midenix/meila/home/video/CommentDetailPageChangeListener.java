/*
 * Keeps the activity's page indicator in step with the pager; only page selection is handled, and
 * the scrolling callbacks do nothing.
 */
package com.midenix.meila.home.video;

import android.support.v4.view.ViewPager;

class CommentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoCommentDetailActivity activity;

    CommentDetailPageChangeListener(VideoCommentDetailActivity activity) {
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
        // position is the zero-based index of the newly selected page.
        activity.highlightPageIndicator(position);
    }
}
