/*
 * Created on each bind by ProductSearchResultAdapter.getView, and only when that adapter has a
 * ProductClickListener. It holds the product bound at that moment, so a recycled row reports its
 * current product.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;

/**
 * Forwards a row click to the owning adapter's product listener, which has to be non-null when the
 * click happens.
 */
class SearchResultProductRowClickListener implements View.OnClickListener {
	final SearchResultProduct product;
	final ProductSearchResultAdapter owner;
	SearchResultProductRowClickListener(ProductSearchResultAdapter adapter, SearchResultProduct product){
		this.owner = adapter;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		owner.productClickListener.onClick(product);
	}
}
