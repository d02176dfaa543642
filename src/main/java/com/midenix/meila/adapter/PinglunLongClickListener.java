/*
 * Passes a long press on a comment to the adapter's callback, along with the comment's content,
 * its slug, its author's slug, its is_top value and whether that author is the topic's author.
 * Without a callback it returns false and does not consume the press.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class PinglunLongClickListener implements View.OnLongClickListener {
    final BaseTopicDetailAdapter adapter;
    final TopicComment comment;
    final boolean isTopicAuthor;

    PinglunLongClickListener(BaseTopicDetailAdapter adapter, TopicComment topicComment, boolean isTopicAuthor) {
        this.adapter = adapter;
        this.comment = topicComment;
        this.isTopicAuthor = isTopicAuthor;
    }

    @Override
    public boolean onLongClick(View v) {
        if (this.adapter.callback == null) {
            return false;
        }
        this.adapter.callback.onPinglunLongClick(this.comment.content, this.comment.slug, this.comment.user.slug, this.comment.is_top, this.isTopicAuthor);
        return true;
    }
}
