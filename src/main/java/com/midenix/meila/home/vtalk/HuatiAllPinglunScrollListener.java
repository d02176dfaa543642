/*
 * Tracks scroll direction on the comment list to show or hide the screen's rootView, and closes
 * the reply keyboard when the user starts dragging. The state lives on the activity: listIndex
 * holds the last first visible row, isLoading marks an upward move, and isLoadingMore decides
 * visibility.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;
import com.midenix.meila.widget.MeilaTopicKeyBoard;

class HuatiAllPinglunScrollListener implements AbsListView.OnScrollListener {
    final HuatiAllPinglunActivity activity;

    HuatiAllPinglunScrollListener(HuatiAllPinglunActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only a finger drag resets the reply state and hides the soft keyboard; flings and idle
        // changes leave them alone.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            activity.topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        // isLoadingMore reads isLoading before this call updates it, so visibility lags one
        // callback: a move from 6 to 5 sets isLoading, and the next move to 4 shows the view.
        if (firstVisibleItem > 1) {
            if (activity.isLoading) {
                activity.isLoadingMore = true;
            } else {
                activity.isLoadingMore = false;
            }
        } else {
            activity.isLoadingMore = false;
        }
        
        if (firstVisibleItem < activity.listIndex) {
            activity.isLoading = true;
        } else if (firstVisibleItem > activity.listIndex) {
            activity.isLoading = false;
        }
        
        if (firstVisibleItem != activity.listIndex) {
            activity.listIndex = firstVisibleItem;
        }

        int visibility = View.VISIBLE;
        // While publishing, the view stays hidden even during an upward scroll.
        if (!activity.isLoadingMore || activity.isPublishing) {
            visibility = View.GONE;
        }
        activity.rootView.setVisibility(visibility);
    }
}
