package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.adapter.ProductCommentAdapter;
import com.midenix.meila.bean.ProductComment;

/**
 * Routes taps on comment images to the gallery and long presses to a report.
 */
class CommentDetailItemListener implements ProductCommentAdapter.OnCommentImageClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailItemListener( ProductCommentDetailActivity paramProductCommentDetailActivity )
	{
		this.activity = paramProductCommentDetailActivity;
	}

	public void onClicked(int paramInt1, int paramInt2)
	{
		activity.showCommentImages(paramInt1, paramInt2);
	}

	public void onLongClicked(ProductComment paramProductComment)
	{
		// A null comment or one with an empty slug cannot be reported, so the long press is
		// ignored.
		if ( ( paramProductComment == null ) || ( TextUtils.isEmpty(paramProductComment.slug) ) )
			return;
		activity.doReport(paramProductComment.slug);
	}
}
