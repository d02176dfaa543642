/*
 * Handles a long press on a comment row by passing the comment's content, slug, author slug and
 * is_top flag to the adapter's callback. Comments without a user are skipped, and the press is
 * always reported as consumed.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class CommentLongClickListener implements View.OnLongClickListener {
    private HuatiPinglunAdapter adapter;
    private TopicComment comment ;
    CommentLongClickListener(HuatiPinglunAdapter adapter, TopicComment pinglun) {
        this.adapter = adapter;
        this.comment = pinglun;
    }

    @Override
    public boolean onLongClick(View view) {
        if (comment != null && comment.user != null) {
            if (adapter.callback != null) {
                adapter.callback.onPinglunLongClick(comment.content, comment.slug, comment.user.slug, comment.is_top);
            }
        }
        return true;
    }
}
