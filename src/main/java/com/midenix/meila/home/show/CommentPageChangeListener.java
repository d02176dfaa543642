/*
 * Keeps the comment screen's guide points in step with its pager: each page selection passes the
 * new index to updateGuidePoints, while scroll progress and scroll-state changes are ignored.
 */
package com.midenix.meila.home.show;

import android.support.v4.view.ViewPager;

class CommentPageChangeListener implements ViewPager.OnPageChangeListener {
    final BeautyShowCommentActivity activity;

    CommentPageChangeListener(BeautyShowCommentActivity activity) {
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
        activity.updateGuidePoints(position);
    }
}
