/*
 * Handles header clicks on the full comment list; only the left icon reacts, leaving the screen
 * through the activity's back(), and every other view id is ignored.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.midenix.meila.R;

class CommentListClickListener implements View.OnClickListener {
    final VideoCommentListActivity activity;

    CommentListClickListener(VideoCommentListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_iv:
                activity.back();
                break;

            default:
                break;
        }
    }
}
