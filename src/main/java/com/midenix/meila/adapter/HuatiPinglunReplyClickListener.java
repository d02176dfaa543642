/*
 * Routes a tap on a reply under a topic comment to the adapter's callback. A delete request
 * carries the comment and reply slugs. A new reply carries the comment slug, the reply slug, and
 * the reply author's slug and nickname.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.HuatiPinglunHuifu;
import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.bean.User;

/**
 * Tap on a reply. On the user's own reply it asks to delete it. On anyone else's it opens a reply
 * addressed to that reply's author.
 */
class HuatiPinglunReplyClickListener implements View.OnClickListener {
    private HuatiPinglunAdapter adapter;
    private HuatiPinglunHuifu reply ;
    private TopicComment comment ;
    HuatiPinglunReplyClickListener(HuatiPinglunAdapter adapter, HuatiPinglunHuifu reply, TopicComment comment) {
        this.adapter = adapter;
        this.reply = reply;
        this.comment = comment;
    }

    @Override
    public void onClick(View view) {
        // Replies without a user do nothing, because ownership is decided from the user's slug.
        if (reply != null && reply.user != null) {
            if (User.isLocalUser(reply.user.slug)) {
                if (adapter.callback != null) {
                    // This branch reads comment.slug without the null check the reply branch has.
                    adapter.callback.doDeleteHuatiPinglunHuifu(comment.slug, reply.slug);
                }
            }
            else {
                // With no callback set, taps are ignored in both branches.
                if (adapter.callback != null && comment != null) {
                    adapter.callback.onReply(comment.slug, reply.slug, reply.user.slug, reply.user.nickname);
                }
            }
        }
    }
}
