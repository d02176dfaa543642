/*
 * Loads one page of a user's followed products in the background and merges it into the fragment's
 * list, tab counts and auto-load state.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;
import android.view.View;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ClubProduct;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

class LoadProductListTask extends AsyncTask<Void, Integer, ServerResult> {
	final UserCosmeticbagFollowedFragment fragment;
	final int page;

	LoadProductListTask(UserCosmeticbagFollowedFragment fragment, int page) {
		super();
		this.fragment = fragment;
		this.page = page;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return fetchProducts(params);
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		onProductsLoaded(result);
	}

	protected ServerResult fetchProducts(Void[] params) {
		return ServerApi.getProductListForClub(fragment.userSlug, page, fragment.pageSize);
	}

	protected void onProductsLoaded(ServerResult result) {
		// set products data
		if (result != null && result.ret == 0) {
			if (result.obj != null) {
				List<ClubProduct> productList = (List<ClubProduct>) result.obj;
				// Page 0 replaces the list; later pages append to it.
				if (page == 0) fragment.products.clear();
				// pageLimit records the size of the page just received, and becomes 0 on a reply
				// with no list or a failed reply.
				fragment.pageLimit = productList.size();
				fragment.products.addAll(productList);
			} else
				fragment.pageLimit = 0;

			// Tab titles are updated only when all three counts arrive: obj2 goes to tab 0 and is
			// also kept as followedCount, obj3 goes to tab 1 and obj4 to tab 2.
			if (result.obj2 != null && result.obj3 != null && result.obj4 != null && fragment.tabTitleCallback != null) {
				fragment.followedCount = (Integer) result.obj2;
				fragment.tabTitleCallback.setTabTitle((Integer) result.obj2, 0);
				fragment.tabTitleCallback.setTabTitle((Integer) result.obj3, 1);
				fragment.tabTitleCallback.setTabTitle((Integer) result.obj4, 2);
			}
		} else
			fragment.pageLimit = 0;
		// After every reply, failed or not, the offset equals the number of rows held.
		fragment.setOffset(fragment.products.size());

		fragment.showBgView(fragment.products, fragment.autoLoadListView, fragment.addView, fragment.isLocalUser);
		fragment.addView.setVisibility(View.GONE);
		fragment.productAdapter.notifyDataSetChanged();
		fragment.autoLoadListView.onRefreshComplete();
		// More loading stays enabled only after a full page: with pageSize 20, a 20-row reply
		// passes true and a 7-row reply passes false.
		fragment.autoLoadListView.onAutoLoadComplete(fragment.pageLimit >= fragment.pageSize);
		// isLoading is cleared last, after every view update.
		fragment.isLoading = false;
	}
}
