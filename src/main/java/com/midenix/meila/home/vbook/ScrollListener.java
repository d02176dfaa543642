package com.midenix.meila.home.vbook;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

/**
 * Scroll listener of the vbook list: a touch scroll hides the soft keyboard.
 */
class ScrollListener implements AbsListView.OnScrollListener {
    final VBookActivity activity;

    ScrollListener(VBookActivity activity) {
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
