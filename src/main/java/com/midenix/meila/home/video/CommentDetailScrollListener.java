/*
 * When the user starts dragging the comment detail list, collapses the reply input: the reply
 * state is switched, the emoji panel is hidden and the soft keyboard is closed.
 */
package com.midenix.meila.home.video;

import android.view.View;
import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class CommentDetailScrollListener implements AbsListView.OnScrollListener {
    final VideoCommentDetailActivity activity;

    CommentDetailScrollListener(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the start of a drag triggers this; fling and idle transitions leave the input as it
        // is.
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.state = VideoCommentDetailActivity.ReplyState.pinglun_hide_fujian_keep_value;
            activity.emojiLayout.setVisibility(View.GONE);
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
