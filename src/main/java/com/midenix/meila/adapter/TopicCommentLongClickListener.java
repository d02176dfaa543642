/*
 * Long-press handler for a topic comment row. It reports the comment's content, slug, author slug
 * and top flag to the adapter's operateCallback, which decides what to do with them.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class TopicCommentLongClickListener implements View.OnLongClickListener {
    final TopicCommentAdapter  adapter;
    final TopicComment comment;

    TopicCommentLongClickListener(TopicCommentAdapter adapter, final TopicComment comment){
    	this.adapter = adapter;
        this.comment = comment;
    }

	@Override
	public boolean onLongClick(View v) {
        // Comments without a user are ignored, but the long click is still reported as consumed.
        if (comment != null && comment.user != null) {
            // The callback is optional. Without one, the press is swallowed and nothing else
            // happens.
            if (adapter.operateCallback != null) {
                adapter.operateCallback.onPinglunLongClick(comment.content, comment.slug,
                        comment.user.slug,
                        comment.is_top);
            }
        }
        // Returning true stops a plain click from also firing after the long press.
        return true;
    }
}
