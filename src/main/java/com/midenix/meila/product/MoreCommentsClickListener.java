/*
 * Forwards a click on its view to the comment screen's openCommentDetail, holding that screen for
 * its whole life.
 */
package com.midenix.meila.product;

import android.view.View;

/**
 * Opens the product's full comment list.
 */
class MoreCommentsClickListener implements View.OnClickListener {
	final ProductCommentActivity activity;

	MoreCommentsClickListener(ProductCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openCommentDetail();
	}
}
