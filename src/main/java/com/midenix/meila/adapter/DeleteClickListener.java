/*
 * Row click handler for TopicCommentAdapter. Only while the adapter is in edit mode and has a
 * callback, it passes this comment's slug, with true, to doDeleteHuatiPinglun.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.TopicComment;

class DeleteClickListener implements View.OnClickListener {
    final TopicCommentAdapter  adapter;
    final TopicComment comment;

    DeleteClickListener(TopicCommentAdapter adapter, final TopicComment comment){
    	this.adapter = adapter;
        this.comment = comment;
    }

	@Override
	public void onClick(View v) {
		if (adapter.editMode) {
			if (adapter.operateCallback != null) {
				adapter.operateCallback.doDeleteHuatiPinglun(comment.slug,
						true);
			}
		}
	}
}
