/*
 * Opens the shopping cart screen for a product shown with the video, passing its slug, jump label
 * and jump data after logging the click; a ware with no slug does nothing.
 */
package com.midenix.meila.home.video;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.WareItem;
import com.midenix.meila.mbuy.ShoppingCartActivity;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.StringUtils;

class WareBuyClickListener implements View.OnClickListener {
	final WareItem ware;
	final VideoDetailActivity activity;

	WareBuyClickListener(VideoDetailActivity activity, WareItem wareItem) {
		this.activity = activity;
		this.ware = wareItem;
	}

	@Override
	public void onClick(View view) {
		if (StringUtils.isNotEmpty(ware.slug)) {
			// The logging call is guarded so that a statistics exception is only logged and the
			// cart still opens.
			try {
				StatFunctions.log_click_videodetailv5_ware(1L, activity.videoSlug, ware.slug);
			} catch (Exception e) {
				LogUtil.d("VideoDetailActivity", e.getMessage());
			}
			activity.currentActivity.startActivity(ShoppingCartActivity.getStartActIntent(activity.currentActivity,
					ware.slug, ware.jump_label, ware.jump_data));
		}
	}
}
