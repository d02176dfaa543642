/*
 * Forwards a tap on the topic header to the view's CommentActionListener, and does nothing if none
 * is set.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.view.View;

class CommentClickListener implements View.OnClickListener {
    final PlainTopicView owner;
    CommentClickListener(PlainTopicView owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        if(owner.callback != null)
            owner.callback.btnComment();
    }
}
