/*
 * On click, hands the captured comment's user to the owning CommentAdapter's userClickedListener.
 * When that listener is null, the click is ignored.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class TopicCommentAvatarClickListener implements View.OnClickListener {
    final CommentAdapter owner;
    final TopicComment comment;

    TopicCommentAvatarClickListener(CommentAdapter p_owner, TopicComment comment) {
        this.comment = comment;
        this.owner = p_owner;
    }

    public void onClick(View view) {
        if (this.owner.userClickedListener != null) {
            this.owner.userClickedListener.onUserClicked(this.comment.user);
        }
    }
}
