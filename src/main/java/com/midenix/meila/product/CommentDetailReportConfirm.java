/*
 * Report-dialog button listener: it keeps the slug of the chosen comment and, on click, starts
 * doReportTask with it regardless of which button fired.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class CommentDetailReportConfirm implements DialogInterface.OnClickListener
{
	final ProductCommentDetailActivity activity;
	final String slug;

	CommentDetailReportConfirm( ProductCommentDetailActivity activity, String slug )
	{
		this.activity = activity;
		this.slug = slug;
	}

	public void onClick(DialogInterface dialog, int which)
	{
		this.activity.doReportTask(this.slug);
	}
}
