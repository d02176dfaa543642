/*
 * Dialog button listener for ProductCommentDetailActivity whose onClick does nothing, so a click
 * has no effect beyond the dialog's own handling.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class CommentDetailCancelClick implements DialogInterface.OnClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailCancelClick( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which)
	{
	}
}
