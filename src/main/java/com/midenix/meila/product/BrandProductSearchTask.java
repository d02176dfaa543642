/*
 * Loads one page of products for a tab of the brand product list and merges it into that tab's
 * results. The constructor records the tab's offset from pageIndices, searchProducts builds a sort
 * key and calls the brand or the mall club endpoint, and onSearchResult, on the UI thread, clears
 * the tab's loading flag, then replaces or appends results, advances the offset and refreshes the
 * list.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class BrandProductSearchTask extends AsyncTask<Void, Integer, ServerResult> {
	final BrandProductListActivity activity;
	final int tabIndex;
	final int requestOffset;

	BrandProductSearchTask(BrandProductListActivity activity, int tabIndex) {
		this.activity = activity;
		this.tabIndex = tabIndex;
		// The offset is captured at construction, so later changes to pageIndices do not alter
		// this request.
		this.requestOffset = activity.pageIndices[tabIndex];
	}
	
	@Override
	protected ServerResult doInBackground(Void... params) {
		return searchProducts(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onSearchResult(result);
	}

	@SuppressWarnings("unchecked")
	protected ServerResult searchProducts(Void... params) {
		String sort = "";
		// Only price sorting carries a direction: a downward sort adds a leading '-' to the sort
		// name, while other sort types are sent unchanged.
		String direction = (activity.sortDirection == BrandProductListActivity.ProductListSortDirection.up ? "" : "-");
		if (activity.sortType == BrandActivity.SortType.price)
			sort = direction + activity.sortType.toString();
		else
			sort = activity.sortType.toString();

		// A clubType of "brand", in any letter case, uses the brand search; every other value,
		// including null, uses the mall club list.
		if ("brand".equalsIgnoreCase(activity.clubType)) {
			return ServerApi.BrandSearchResult(activity.slug, sort, requestOffset, activity.pageLimit);
		} else {
			return ServerApi.getMallClubProductList(activity.slug, sort, requestOffset, activity.pageLimit);
		}
	}

	protected void onSearchResult(ServerResult result) {
		activity.loadingByTab[tabIndex] = false;
		// Results for a tab the user has left are dropped, though that tab's loading flag is
		// already cleared.
		if (tabIndex != activity.currentTab)
			return;
		int size = 0;
		if (result != null && result.ret == 0) {
			try {
				List<SearchResultProduct> items = (List<SearchResultProduct>) result.obj;
				if(items != null)
					size = items.size();
				// An offset of 0 marks a first page or a refresh, so old results are replaced
				// rather than appended.
				if(requestOffset == 0)
					activity.resultsByTab[activity.currentTab].clear();
				activity.resultsByTab[activity.currentTab].addAll(items);
				// The next offset is the item count; after two pages of 10 items the next request
				// starts at 20.
				activity.pageIndices[activity.currentTab] = activity.resultsByTab[activity.currentTab].size();
				activity.visibleProducts.clear();
				activity.visibleProducts.addAll(activity.resultsByTab[activity.currentTab]);
				if (size > 0 && activity.productList.getVisibility() != View.VISIBLE)
					activity.productList.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				LogUtil.e(activity.tag, e);
			}
		}

		// On failure size stays 0, so the auto-load call below reports that no more pages follow.
		activity.pageSizes[activity.currentTab] = size;
		activity.adapter.notifyDataSetChanged();
		activity.productList.onRefreshComplete();
		// A full page (at least pageLimit items) is taken to mean more may follow.
		activity.productList.onAutoLoadComplete(activity.pageSizes[activity.currentTab] >= activity.pageLimit);
		activity.dismissProgressDlg();
	}
}
