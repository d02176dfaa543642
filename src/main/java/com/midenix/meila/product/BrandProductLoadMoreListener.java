/*
 * Starts another search for the current tab of the brand product list screen whenever the
 * auto-loading list asks for more rows.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class BrandProductLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	BrandProductLoadMoreListener(BrandProductListActivity activity) {
		this.activity = activity;
	}
	
	final BrandProductListActivity activity;
	
	@Override
	public void onload() {
		activity.doSearch(activity.currentTab);
	}
}
