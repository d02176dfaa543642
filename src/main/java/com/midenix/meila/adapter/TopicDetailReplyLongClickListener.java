/*
 * Long-press handler for a nested reply. It forwards the reply text, reply slug, parent comment
 * slug and reply author slug to onHuifuLongClick. Note the argument order: the parent comment slug
 * comes third, after the reply slug, which differs from onReply.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.TopicComment;

/**
 * Long press on a nested reply. It hands its content and ids to the callback, for example for a
 * copy or delete menu.
 */
class TopicDetailReplyLongClickListener implements View.OnLongClickListener
{
    final BaseTopicDetailAdapter owner;
    final HuatiPinglunHuifu reply;
    final TopicComment comment;

    TopicDetailReplyLongClickListener(final BaseTopicDetailAdapter owner, final HuatiPinglunHuifu reply,
                            final TopicComment comment)
    {
        this.owner = owner;
        this.reply = reply;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v)
    {
        if (owner.callback != null)
        {
            // reply.user must be non-null, since its slug is read without a check.
            String replySlug = reply.slug;
            String userId = reply.user.slug;
            owner.callback.onHuifuLongClick(reply.content, replySlug, comment.slug, userId);
            // Returns true only when a callback took the event. Otherwise the long press falls
            // through to normal click handling.
            return true;
        }
        return false;
    }
}
