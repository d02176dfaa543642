/*
 * As soon as the user starts dragging the full comment list, folds away the keyboard's attachment
 * and emoji panels and hides the soft keyboard; fling and idle changes do nothing.
 */
package com.midenix.meila.home.video;

import android.widget.AbsListView;

import com.midenix.meila.util.ToastUtil;

class CommentListScrollListener implements AbsListView.OnScrollListener {
    final VideoCommentListActivity activity;

    CommentListScrollListener(VideoCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            activity.keyBoard.hideFujianAndEmoj();
            ToastUtil.hideSoftInput(activity.currentActivity);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
