package com.midenix.meila.home.video;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class CommentListScrollListener implements AbsListView.OnScrollListener {
    final VideoCommentListActivity activity;

    CommentListScrollListener(VideoCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Closes the attachment and emoji panels and the soft keyboard when a drag starts.
        if (arg1 == SCROLL_STATE_TOUCH_SCROLL) {
            activity.keyBoard.hideFujianAndEmoj();
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {

    }
}
