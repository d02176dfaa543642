/*
 * Answers a pull-to-refresh on the comment detail list by posting message 1 to the activity's
 * handler when the list is in mode 1.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.PullToRefreshBase;

class CommentDetailRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final VideoCommentDetailActivity activity;

    CommentDetailRefreshListener(VideoCommentDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.commentList.getCurrentMode() == 1) {
            activity.messageHandler.sendEmptyMessage(1);
        } else {
            // In any other mode no request is made, so the indicator is closed at once rather than
            // left running.
            activity.commentList.onRefreshComplete();
        }
    }
}
