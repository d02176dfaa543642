/*
 * Forwards comment-list image events to ProductCommentDetailActivity: a tap shows that comment's
 * images starting at the tapped index, and a long press starts a report.
 */
package com.midenix.meila.product;

import android.text.TextUtils;

import com.midenix.meila.adapter.ProductCommentAdapter;
import com.midenix.meila.bean.ProductComment;

class CommentDetailItemListener implements ProductCommentAdapter.OnCommentImageClickListener
{
	final ProductCommentDetailActivity activity;

	CommentDetailItemListener( ProductCommentDetailActivity activity )
	{
		this.activity = activity;
	}

	public void onClicked(int position, int imageIndex)
	{
		activity.showCommentImages(position, imageIndex);
	}

	public void onLongClicked(ProductComment comment)
	{
		// With a null comment or an empty slug there is nothing to report against, so the long
		// press is ignored.
		if ( ( comment == null ) || ( TextUtils.isEmpty(comment.slug) ) )
			return;
		activity.doReport(comment.slug);
	}
}
