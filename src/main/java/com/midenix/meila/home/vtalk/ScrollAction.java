/*
 * Watches only the scroll state: when a finger starts dragging the list, inputState is set to keep
 * the typed text, and both the input panel and the soft keyboard are hidden.
 */
package com.midenix.meila.home.vtalk;

import android.widget.AbsListView;
import com.midenix.meila.util.ToastUtil;

/**
 * A scroll by finger folds the input away and keeps what was typed.
 */
class ScrollAction implements AbsListView.OnScrollListener {
    final HuatiOtherUserPinglunListActivity activity;

    ScrollAction(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_hide_fujian_keep_value;
            activity.hideInputPanel();
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    /**
     * Scroll positions are not needed here, so this stays empty.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
