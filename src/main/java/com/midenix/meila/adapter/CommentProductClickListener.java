/*
 * Click listener that starts ProductDetailActivity with an intent built from the commented
 * product's slug and the adapter's activity.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.Product;
import com.midenix.meila.bean.ProductComment;
import com.midenix.meila.product.ProductDetailActivity;

/**
 * Opens the detail screen for the commented product. Taps on comments with no product do nothing.
 */
class CommentProductClickListener implements View.OnClickListener {
	
	final UserProductCommentAdapter adapter;
	final ProductComment comment;
	
	CommentProductClickListener(UserProductCommentAdapter adapter, ProductComment comment){
		this.adapter = adapter;
		this.comment = comment;
	}

	@Override
	public void onClick(View v) {
		// Read at click time, not at bind time, so the comment's current product is used.
		Product product = comment.product;
		if (product == null) {
			return;
		}
		adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, product.getSlug()));
	}

}
