/*
 * Requests another search for the brand activity's current tab whenever the auto-loading list asks
 * for more rows.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.AutoLoadListView;

class BrandLoadMoreListener implements AutoLoadListView.OnAutoLoadListener {
	BrandLoadMoreListener(BrandActivity activity) {
		this.activity = activity;
	}
	
	final BrandActivity activity;

	@Override
	public void onload() {
		activity.doSearch(activity.currentTab);
	}
}
