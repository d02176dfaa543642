/*
 * Click handler that expands a collapsed comment: it marks the comment as shown in full, lifts the
 * line limit and hides the expand control.
 */
package com.midenix.meila.adapter;

import android.view.View;

class CommentExpandClickListener implements View.OnClickListener {
	
	final CommentTextRunnable runnable;
	
	CommentExpandClickListener(CommentTextRunnable runnable){
		this.runnable = runnable;
	}

	@Override
	public void onClick(View v) {
		runnable.comment.meila_isShowAll = true;
		runnable.holder.contentText.setMaxLines(Integer.MAX_VALUE);
		runnable.holder.wholeContentText.setVisibility(View.GONE);
	}

}
