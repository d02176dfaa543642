/*
 * Starts a reply to the bound comment through the owner's callback, passing the comment's slug and
 * its author's slug and nickname.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class CommentReplyClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final int position;
    final TopicComment comment;

    CommentReplyClickListener(final BaseTopicDetailAdapter owner, final int position, final TopicComment comment)
    {
        this.owner = owner;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        if (owner.callback != null)
        {
            // The tapped position is stored and the list redrawn before the callback, so the
            // rebuilt rows can see which row was tapped.
            owner.clickedPosition = position;
            owner.notifyDataSetChanged();
            owner.callback.onReply(comment.slug, null, comment.user.slug, comment.user.nickname);
        }
    }
}
