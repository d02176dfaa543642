/*
 * Forwards a long press on a reply to the adapter's callback, passing the reply text, the reply
 * slug, the parent comment's slug and the reply author's slug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.TopicComment;

/**
 * Long press on a reply. It forwards the reply and its parent comment's slug.
 */
class HuatiPinglunReplyLongClickListener implements View.OnLongClickListener {
    private HuatiPinglunAdapter adapter;
    private HuatiPinglunHuifu reply ;
    private TopicComment comment ;
    HuatiPinglunReplyLongClickListener(HuatiPinglunAdapter adapter, HuatiPinglunHuifu reply, TopicComment comment) {
        this.adapter = adapter;
        this.reply = reply;
        this.comment = comment;
    }

    @Override
    public boolean onLongClick(View v) {
        if (reply != null && reply.user != null) {
            // comment is dereferenced here without a null check.
            if (adapter.callback != null && comment.user!=null) {
                // Both the reply and the parent comment must have a user before the callback runs,
                // though the comment's user is not passed.
                adapter.callback.onHuifuLongClick(reply.content, reply.slug, comment.slug, reply.user.slug);
            }
        }
        // Always consumes the event.
        return true;
    }
}
