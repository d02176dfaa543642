package com.midenix.meila.product;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.ProductComment;

/**
 * A long press on a comment row asks whether to report that comment.
 */
class CommentLongClickListener implements View.OnLongClickListener {
	final ProductCommentActivity activity;
	final ProductComment comment;

	CommentLongClickListener(ProductCommentActivity activity, ProductComment comment) {
		this.activity = activity;
		this.comment = comment;
	}

	@Override
	public boolean onLongClick(View v) {
		if (comment != null && !TextUtils.isEmpty(comment.slug))
			activity.doReport(comment.slug);
		// Returning false leaves the long press unconsumed. A comment without a slug cannot be
		// reported, so nothing happens.
		return false;
	}
}
