/*
 * Posts the product's slug to the collect API off the main thread. On success it updates the
 * fragment's list, empty-state view, adapter, count and tab title. On failure it shows a toast.
 */
package com.midenix.meila.user.cosmeticbag;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Adds a product to the wanted list on the server, then puts it at the top of the local list.
 */
class WantAddTask extends AsyncTask<Void, Integer, ServerResult> {
	final UserCosmeticbagWantFragment fragment;
	final SearchResultProduct product;

	WantAddTask(UserCosmeticbagWantFragment fragment, SearchResultProduct product) {
		this.fragment = fragment;
		this.product = product;
	}

	@Override
	protected ServerResult doInBackground(Void... params) {
		return ServerApi.addCollectProduct(product.getSlug());
	}

	@Override
	protected void onPostExecute(ServerResult result) {
		// The progress dialog closes on every outcome.
		fragment.activityGroup.dismissProgressDlg();
		// A null result shows a fixed failure text; a non-zero ret shows the server's msg.
		if (result != null && result.ret == 0) {
			// Index 0 puts the new product first.
			fragment.products.add(0, product);
			fragment.showBgView(fragment.products, fragment.autoLoadListView, fragment.addButton, fragment.isLocal);
			fragment.adapter.notifyDataSetChanged();
			fragment.totalCount++;
			// The new count goes to tab 2 for a mengzhu fragment and to tab 1 otherwise. With no
			// callback, only the fragment's own count changes.
			if (fragment.tabTitleCallback != null)
				fragment.tabTitleCallback.setTabTitle(fragment.totalCount, fragment.isMengZhu ? 2 : 1);
			fragment.toldStatusChanged();
		} else
			ToastUtil.displayToast(fragment.activityGroup, result == null ? "添加失败" : String.valueOf(result.msg));
	}
}
