/*
 * Opens the comment detail screen for the comment bound at construction. The owner's activity both
 * builds the intent from the comment's slug and starts it, so each row needs its own listener
 * instance.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;
import com.midenix.meila.home.vtalk.HuatiPinglunDetailActivity;

class CommentDetailClickListener implements View.OnClickListener {
    final BaseTopicDetailAdapter owner;
    final TopicComment comment;

    CommentDetailClickListener(final BaseTopicDetailAdapter owner, final TopicComment comment) {
        this.owner = owner;
        this.comment = comment;
    }

    @Override
    public void onClick(View v) {
        owner.activity.startActivity(HuatiPinglunDetailActivity.getStartActIntent(owner.activity, (comment.slug)));
    }
}
