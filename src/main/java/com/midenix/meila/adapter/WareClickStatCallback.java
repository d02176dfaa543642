/*
 * Reports ware taps in a topic's used-ware list to the statistics service, tagging each event with
 * the adapter's topic slug and the ware slug. Opening a ware logs type 0 and adding to cart logs
 * type 1.
 */
package com.midenix.meila.adapter;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.ProductsInHomeFeed;
import com.midenix.meila.util.LogUtil;

class WareClickStatCallback implements WareListAdapter.OnWareActionListener {
	final UsedWareListAdapter adapter;
	WareClickStatCallback(UsedWareListAdapter usedWareListAdapter) {
		adapter = usedWareListAdapter;
	}

	/**
	 * No action is needed when loading more completes.
	 */
	public void onLoadMoreCompleted(ProductsInHomeFeed d) {
	}

	public void onJumpReport(String waresSlug, String statSource, String statPage, String statPosition) {
		try {
			StatFunctions.log_click_vtalkdetail_ware(0l, adapter.huatiSlug, waresSlug);
		} catch (Exception e) {
			LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
		}
	}

	public void onAddCart(String waresSlug, String statSource, String jumpLabel, String jumpData) {
		try {
			// The extra statSource and jump arguments are not passed on; only the type, topic slug
			// and ware slug are logged.
			StatFunctions.log_click_vtalkdetail_ware(1l, adapter.huatiSlug, waresSlug);
		} catch (Exception e) {
			LogUtil.d("MultiplicityBaseAdapter", e.getMessage());
		}
	}
}
