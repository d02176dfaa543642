/*
 * On click, the captured comment's user goes to the owning CommentAdapter's userClickedListener if
 * one is set; otherwise nothing happens, exactly as with the avatar listener.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class TopicCommentUserClickListener implements View.OnClickListener {
    final CommentAdapter owner;
    final TopicComment comment;

    TopicCommentUserClickListener(CommentAdapter p_owner, TopicComment comment) {
        this.comment = comment;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        if (this.owner.userClickedListener != null) {
            this.owner.userClickedListener.onUserClicked(this.comment.user);
        }
    }
}
