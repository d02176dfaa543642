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
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Hides the emoji panel and the soft keyboard as soon as the user starts dragging the
        // list.
        if (arg1 == SCROLL_STATE_TOUCH_SCROLL) {
            activity.state = VideoCommentDetailActivity.ReplyState.pinglun_hide_fujian_keep_value;
            activity.emojiLayout.setVisibility(View.GONE);
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }
}
