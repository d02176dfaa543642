package com.midenix.meila.home.show;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

/**
 * Scroll listener of the top list: a touch scroll hides the soft keyboard.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final BeautyTopListWithTabActivity activity;

    ScrollListener(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
