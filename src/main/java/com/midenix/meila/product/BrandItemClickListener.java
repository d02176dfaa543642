/*
 * Opens the product detail screen for a tapped row in the brand activity's list.
 */
package com.midenix.meila.product;

import android.view.View;
import android.widget.AdapterView;

import com.midenix.meila.bean.SearchResultProduct;

import java.util.List;

class BrandItemClickListener implements AdapterView.OnItemClickListener {
	BrandItemClickListener(BrandActivity activity) {
		this.activity = activity;
	}
	
	final BrandActivity activity;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Header rows are subtracted so pos indexes the current tab's results; with one header,
		// list position 3 becomes item 2.
		int pos = position - activity.listView.getHeaderViewsCount();

		SearchResultProduct resultProduct = null;
		// Both the tab index and the row index are range-checked, so taps on headers, footers or a
		// tab without results open nothing.
		if(activity.currentTab >= 0 && activity.currentTab < activity.resultsByTab.length)
		{
			List<SearchResultProduct> items = activity.resultsByTab[activity.currentTab];
			if(items != null && pos >= 0 && pos < items.size())
			{
				resultProduct = items.get(pos);
			}
		}

		if(resultProduct != null)
		{
			activity.startActivity(ProductDetailActivity.getStartActIntent(activity.currentActivity, resultProduct.getSlug()));
		}
	}
}
