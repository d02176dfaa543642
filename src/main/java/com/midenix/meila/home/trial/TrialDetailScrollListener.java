package com.midenix.meila.home.trial;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

/**
 * Scroll listener of the trial detail: a touch scroll hides the soft keyboard.
 */
class TrialDetailScrollListener implements AbsListView.OnScrollListener {
    final TrialDetailActivity activity;

    TrialDetailScrollListener(TrialDetailActivity activity) {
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
