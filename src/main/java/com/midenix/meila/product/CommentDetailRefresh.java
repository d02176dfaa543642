package com.midenix.meila.product;

import com.midenix.meila.widget.PullToRefreshBase;

/**
 * Pull-to-refresh listener for the comment detail list.
 */
class CommentDetailRefresh implements PullToRefreshBase.OnRefreshListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailRefresh( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onRefresh()
	{
		// While hasInitialData is set, the spinner is closed without loading anything.
		if ( this.activity.hasInitialData )
			activity.commentListView.onRefreshComplete();
		else
		{
			// A pull-down restarts paging at zero; other modes keep the offset and load on from it.
			if ( this.activity.commentListView.getCurrentMode() == PullToRefreshBase.MODE_PULL_DOWN_TO_REFRESH )
				this.activity.pageOffset = 0;
			this.activity.loadComments();
		}
	}
}
