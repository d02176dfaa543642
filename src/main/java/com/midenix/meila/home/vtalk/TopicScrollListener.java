/*
 * Tracks scrolling of the topic list to decide whether rootView is shown. Direction comes from
 * comparing firstVisibleItem with the stored listIndex; rootView is visible only after an upward
 * move past the second row, outside edit mode and without exitBlocked. A stop posts a
 * TopicFixScrollRunnable after 300 ms, and a touch scroll resets the keyboard's reply state.
 */
package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.widget.MeilaTopicKeyBoard;

class TopicScrollListener implements AbsListView.OnScrollListener {
    /**
     * Package-visible for TopicFixScrollRunnable.
     */
    final TopicDetailActivity activity;

    TopicScrollListener(TopicDetailActivity topicDetailActivity) {
        this.activity = topicDetailActivity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            activity.delayHandler.postDelayed(new TopicFixScrollRunnable(this), 300);
        }

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.topicKeyBoard.setReplyState(MeilaTopicKeyBoard.ReplyState.none);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // isLoading here is still the direction from the previous call; e.g. firstVisibleItem 3
        // after an upward move gives isLoadingMore true, while 0 or 1 always gives false.
        if (firstVisibleItem > 1) {
            if (activity.isLoading) {
                activity.isLoadingMore = true;
            } else {
                activity.isLoadingMore = false;
            }
        } else {
            activity.isLoadingMore = false;
        }

        // Equal positions leave isLoading unchanged, so the last direction persists while the top
        // row stays the same.
        if (firstVisibleItem < activity.listIndex) {//向上滚动
            activity.isLoading = true;
        } else if (firstVisibleItem > activity.listIndex) {//向下滚动
            activity.isLoading = false;
        }

        //当前firstVisibleItem始终要和最早的listIndex相比较，只有听过更新listIndex才能很好的判断滚动方向
        if (firstVisibleItem != activity.listIndex) {
            activity.listIndex = firstVisibleItem;
        }

        if (activity.editMode) {
            activity.rootView.setVisibility(View.GONE);
        } else {
            int v = activity.isLoadingMore && !activity.exitBlocked ? View.VISIBLE : View.GONE;
            activity.rootView.setVisibility(v);
        }
    }
}
