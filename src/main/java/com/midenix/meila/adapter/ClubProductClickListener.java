/*
 * Opens the product detail screen for one club product when its view is clicked. The start comes
 * from the owning adapter's activity and uses the slug nested in the product's inner product
 * field.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.product.ProductDetailActivity;

class ClubProductClickListener implements View.OnClickListener {
	final ClubProductGroupAdapter adapter;
	final ClubProduct product;

	ClubProductClickListener(ClubProductGroupAdapter adapter, ClubProduct _product) {
		this.adapter = adapter;
		product = _product;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.startActivity(ProductDetailActivity.getStartActIntent(adapter.activity, product.product.slug));
	}
}
