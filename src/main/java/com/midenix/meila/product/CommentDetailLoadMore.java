/*
 * Auto-load listener for the comment list: while hasInitialData is true it only ends the list's
 * loading state; otherwise it calls loadComments for more.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class CommentDetailLoadMore implements AutoLoadListView.OnAutoLoadListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailLoadMore( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onload()
	{
		if ( this.activity.hasInitialData )
			activity.commentListView.onRefreshComplete();
		else
			this.activity.loadComments();
	}
}
