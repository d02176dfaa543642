package com.midenix.meila.home.video;

import android.support.v4.view.ViewPager;

class CommentDetailPageChangeListener implements ViewPager.OnPageChangeListener {
    final VideoCommentDetailActivity activity;

    CommentDetailPageChangeListener(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // Keeps the page indicator in step with the emoji page now shown.
        activity.highlightPageIndicator(arg0);
    }
}
