/*
 * On auto-load, asks for the comments after the last loaded one, using its create_time as the
 * cursor, or 0 when none are loaded yet.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.AutoLoadListView;

class CommentListLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
    final VideoCommentListActivity activity;

    CommentListLoadMoreListener(VideoCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onload() {
        activity.loadComments(activity.getLastCommentTime());
    }
}
