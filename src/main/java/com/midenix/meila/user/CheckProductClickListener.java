/*
 * Click handler that opens the product detail screen for the SearchResultProduct given at
 * construction. It builds the intent from the owning CheckActivity's currentActivity and the
 * product's slug.
 */
package com.midenix.meila.user;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

class CheckProductClickListener implements View.OnClickListener {
	final CheckActivity activity;
	final SearchResultProduct product;
	
	CheckProductClickListener(CheckActivity activity, SearchResultProduct product) {
		this.activity = activity;
		this.product = product;
	}
	
	@Override
	public void onClick(View v) {
		activity.startActivity(ProductDetailActivity.getStartActIntent(this.activity.currentActivity, this.product.getSlug()));
	}
}
