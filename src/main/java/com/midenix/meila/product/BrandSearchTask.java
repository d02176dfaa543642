/*
 * Loads one page of products for the brand screen's current tab and merges it into that tab's
 * results on the UI thread. searchBrandProducts builds a sort key and passes the tab's stored
 * offset and pageLimit to the brand search; onSearchResult replaces or appends the tab's list,
 * advances the offset, copies it into visibleProducts and tells the list whether more pages may
 * follow.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class BrandSearchTask extends AsyncTask<Void, Integer, ServerResult> {
	BrandSearchTask(BrandActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
	}
	
	final BrandActivity activity;
	final int tabIndex;

	@Override
	protected ServerResult doInBackground(Void... params) {
		return searchBrandProducts(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onSearchResult(result);
	}

	protected ServerResult searchBrandProducts(Void... params) {
		String direction = (activity.sortDirection == BrandActivity.SortDirection.up ? "" : "-");
		String sort = (activity.sortType == BrandActivity.SortType.price ? 
				(direction + activity.sortType.toString()) : activity.sortType.toString());
		// The offset is read from currentTab when the background work runs, not from tabIndex.
		return ServerApi.BrandSearchResult(activity.brandSlug, sort, activity.pageIndices[activity.currentTab], activity.pageLimit);
	}
	
	protected void onSearchResult(ServerResult result) {
		// A result for a tab that is no longer current is discarded without touching the list.
		if (tabIndex != activity.currentTab)
			return;
		int size = 0;
		if (result != null && result.ret == 0) {
			try {
				List<SearchResultProduct> items = (List<SearchResultProduct>) result.obj;
				if(items != null)
					size = items.size();
				// An offset of 0 means a fresh search, so earlier results are cleared before
				// adding.
				if(activity.pageIndices[activity.currentTab] == 0)
					activity.resultsByTab[activity.currentTab].clear();
				activity.resultsByTab[activity.currentTab].addAll(items);
				activity.pageIndices[activity.currentTab] = activity.resultsByTab[activity.currentTab].size();
				activity.visibleProducts.clear();
				activity.visibleProducts.addAll(activity.resultsByTab[activity.currentTab]);
				if (size > 0 && activity.productListView.getVisibility() != View.VISIBLE)
					activity.productListView.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				LogUtil.e(activity.tag, e);
			}
		}

		// A failed or empty response leaves size at 0, which stops further auto-loading.
		activity.pageSizes[activity.currentTab] = size;
		activity.adapter.notifyDataSetChanged();
		activity.productListView.onRefreshComplete();
		// A page at least as large as pageLimit is taken to mean more may follow.
		activity.productListView.onAutoLoadComplete(activity.pageSizes[activity.currentTab] >= activity.pageLimit);
	}
}
