/*
 * A click reloads the detail screen's comment list through loadCommentList(false); the
 * recommendation callback passes true instead.
 */
package com.midenix.meila.home.video;

import android.view.View;

class VideoDetailRefreshClickListener implements View.OnClickListener {
    final VideoDetailActivity activity;

    VideoDetailRefreshClickListener(VideoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadCommentList(false);
    }
}
