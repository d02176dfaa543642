/*
 * Sets whether a comment's text is cut to four lines with an expand control, based on its line
 * count. The comment's show-all flag is checked first, so a comment that was expanded stays
 * expanded when its row is bound again.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ProductComment;

class CommentTextRunnable implements Runnable {
	
	final UserProductCommentAdapter adapter;
	final UserProductCommentAdapter.CommentViewHolder holder;
	final ProductComment comment;
	
	CommentTextRunnable(UserProductCommentAdapter adapter, UserProductCommentAdapter.CommentViewHolder holder, ProductComment comment){
		this.adapter = adapter;
		this.holder = holder;
		this.comment = comment;
	}

	@Override
	public void run() {
		// getLineCount only reflects wrapped text once the view has been laid out; before that it
		// returns 0.
		int lines = holder.contentText.getLineCount();
		if(comment.meila_isShowAll ){
			holder.wholeContentText.setVisibility(View.GONE);
            holder.contentText.setMaxLines(Integer.MAX_VALUE);
		} else if (lines <= 4) {
            holder.wholeContentText.setVisibility(View.GONE);
        } else {
            holder.contentText.setMaxLines(4);
            holder.wholeContentText.setVisibility(View.VISIBLE);
            holder.wholeContentText.setOnClickListener(new CommentExpandClickListener(this));
        }
	}
	
}
