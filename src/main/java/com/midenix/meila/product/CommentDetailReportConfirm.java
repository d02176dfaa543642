package com.midenix.meila.product;

import android.content.DialogInterface;

/**
 * Confirm button of the report dialog; holds the slug of the comment to report.
 */
class CommentDetailReportConfirm implements DialogInterface.OnClickListener
{
	final ProductCommentDetailActivity activity;
	final String slug;

	CommentDetailReportConfirm( ProductCommentDetailActivity paramProductCommentDetailActivity, String paramString )
	{
		this.activity = paramProductCommentDetailActivity;
		this.slug = paramString;
	}

	public void onClick(DialogInterface paramDialogInterface, int paramInt)
	{
		this.activity.doReportTask(this.slug);
	}
}
