/*
 * Click listener that finishes the ProductCommentDetailActivity for any view it is attached to,
 * without checking the view id.
 */
package com.midenix.meila.product;

import android.view.View;

class CommentDetailBackClick implements View.OnClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailBackClick( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		activity.finish();
	}
}
