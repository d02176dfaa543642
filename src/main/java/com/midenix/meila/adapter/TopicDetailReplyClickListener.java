/*
 * Handles a tap on a nested reply under a topic comment. Unless the reply is the local user's own,
 * it records the reply's list position as the adapter's clickedPosition and redraws the list. It
 * then asks the adapter callback to start a reply. Nothing happens at all when no callback is set.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;

/**
 * Tap on a nested reply. It starts a reply to that reply's author.
 */
class TopicDetailReplyClickListener implements View.OnClickListener
{
    final BaseTopicDetailAdapter owner;
    final HuatiPinglunHuifu reply;
    final int position;
    final TopicComment comment;

    TopicDetailReplyClickListener(final BaseTopicDetailAdapter owner, final HuatiPinglunHuifu reply,
                        final int position, final TopicComment comment)
    {
        this.owner = owner;
        this.reply = reply;
        this.position = position;
        this.comment = comment;
    }

    @Override
    public void onClick(View v)
    {
        // reply.user must be non-null here, because its slug and nickname are read without a
        // check.
        if (owner.callback != null)
        {
            // Replying to one's own reply does not move the highlight, but the reply callback
            // still fires.
            if (!User.isLocalUser(reply.user.slug))
            {
                // clickedPosition is assigned before notifyDataSetChanged, so the redraw that
                // follows already sees the new position.
                owner.clickedPosition = position;
                owner.notifyDataSetChanged();
            }
            // Both slugs are passed so the new reply is threaded under this comment and addressed
            // to this reply.
            owner.callback.onReply(comment.slug, reply.slug, reply.user.slug, reply.user.nickname);
        }
    }
}
