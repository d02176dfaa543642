/*
 * Opens the product detail screen for the tapped row of the current tab in the brand product list.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

import java.util.List;

class BrandProductItemClickListener implements AdapterView.OnItemClickListener {
	BrandProductItemClickListener(BrandProductListActivity activity) {
		this.activity = activity;
	}
	
	final BrandProductListActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Header rows are subtracted so pos indexes the current tab's results; with two headers,
		// list position 2 maps to item 0.
		int pos = position - activity.listView.getHeaderViewsCount();
		List<SearchResultProduct> items = activity.resultsByTab[activity.currentTab];
		// header and footer rows have no product
		if (pos < 0 || pos >= items.size())
			return;
		SearchResultProduct resultProduct = items.get(pos);
		activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, resultProduct.getSlug()));
	}
}
