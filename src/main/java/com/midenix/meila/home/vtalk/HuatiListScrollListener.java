/*
 * Shows the back-to-top button only while the topic list is scrolled past row 1 and moving upward,
 * and hides the soft keyboard when a drag begins. pendingTagIndex on the activity stores the
 * previous first visible row; isLoadingMore records whether the last move was upward.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class HuatiListScrollListener implements AbsListView.OnScrollListener {
    final HuatiListActivity activity;

    HuatiListScrollListener(HuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if(scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoadingMore is read before this call updates it, so the button reflects the previous
        // move: scrolling from 8 to 7 sets it, and the next callback at 6 shows the button.
        if (firstVisibleItem > 1) {
            if (activity.isLoadingMore) {
                if (activity.toTopView.getVisibility() != View.VISIBLE) {
                    activity.toTopView.setVisibility(View.VISIBLE);
                }
            }
            else {
                activity.toTopView.setVisibility(View.GONE);
            }
        }
        else {
            activity.toTopView.setVisibility(View.GONE);
        }

        if (firstVisibleItem < activity.pendingTagIndex) {
            activity.isLoadingMore = true;
        }
        else if (firstVisibleItem > activity.pendingTagIndex) {
            activity.isLoadingMore = false;
        }
        if (firstVisibleItem != activity.pendingTagIndex) {
            activity.pendingTagIndex = firstVisibleItem;
        }
    }
}
