/*
 * Maps the list's refresh gesture onto loadComments: mode 1 restarts from time 0, the first page,
 * while any other mode continues after the last loaded comment's create_time.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.PullToRefreshBase;

class CommentListRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final VideoCommentListActivity activity;

    CommentListRefreshListener(VideoCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.refreshList.getCurrentMode() == 1) {
            long ltime = 0;
            activity.loadComments(ltime);
        } else {
            activity.loadComments(activity.getLastCommentTime());
        }
    }
}
