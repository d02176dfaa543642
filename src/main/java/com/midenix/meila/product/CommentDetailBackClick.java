package com.midenix.meila.product;

import android.view.View;

/**
 * Back button on the comment screen; it finishes the activity.
 */
class CommentDetailBackClick implements View.OnClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailBackClick( ProductCommentDetailActivity paramProductCommentDetailActivity )
	{
		this.activity = paramProductCommentDetailActivity;
	}

	public void onClick(View paramView)
	{
		activity.finish();
	}
}
