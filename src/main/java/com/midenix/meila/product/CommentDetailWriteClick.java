/*
 * Write-comment button: opens the comment writer at once when the user is logged in.
 */
package com.midenix.meila.product;

import android.view.View;

class CommentDetailWriteClick implements View.OnClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailWriteClick( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClick(View view)
	{
		// Set first so CommentDetailLoginReceiver can still open the writer after a login
		// broadcast if the check below fails.
		activity.writeCommentPending = true;
		if ( activity.checkUserLogin(null) )
			activity.startWriteComment();
	}
}
