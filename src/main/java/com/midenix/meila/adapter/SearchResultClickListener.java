/*
 * Opens the product detail screen for one search result when its row is clicked. The start comes
 * from the adapter's activity, with the slug read through getSlug.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.product.ProductDetailActivity;

class SearchResultClickListener implements View.OnClickListener {
	final SearchResultAdapter adapter;
	final SearchResultProduct product;

	SearchResultClickListener(SearchResultAdapter adapter, SearchResultProduct _product) {
		this.adapter = adapter;
		product = _product;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, product.getSlug()));
	}
}
