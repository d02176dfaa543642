/*
 * Touch filter for the comment screen that swallows every touch while the edit cover is showing
 * and lets touches through once it is hidden.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.view.MotionEvent;
import android.view.View;

class CommentTouchBlockListener implements View.OnTouchListener {

    final TopicCommentPublishFragment fragment;

    CommentTouchBlockListener(TopicCommentPublishFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Returning false passes the event on to the view; returning true consumes it.
        if (fragment.isEditCoverHidden) {
            return false;
        } else {
            return true;
        }
    }
}
