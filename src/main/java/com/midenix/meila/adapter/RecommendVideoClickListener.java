/*
 * Handles a tap on a recommended video. It records a statistic with the adapter's pageSource and
 * the item's slug, then hands the slug to the adapter's clickCallback. Both adapter fields are
 * read when the tap happens.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.VideoListItem;
import com.midenix.meila.util.LogUtil;

class RecommendVideoClickListener implements View.OnClickListener {
	final RecommendVideoAdapter adapter;
	final VideoListItem item;

	RecommendVideoClickListener(RecommendVideoAdapter adapter, VideoListItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		// A failure in statistics logging is caught and logged so that the slug is still passed to
		// the click callback. Without a registered callback, a click only logs.
		try {
			StatFunctions.log_click_videodetail_recommend(adapter.pageSource, item.slug);
		} catch (Exception ex) {
		   LogUtil.e("MultiplicityBaseAdapter", ex.getMessage());
		}

		if (adapter.clickCallback != null) {
			adapter.clickCallback.onClick(item.slug);
		}
	}
}
