/*
 * Dispatches clicks on the club brand page by view id to screens built from the activity's club,
 * channel and seller ware fields. Any exception thrown while building or starting an intent is
 * caught and logged, so the click then does nothing.
 */
package com.midenix.meila.club;

import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.c2c.buyer.WareDetailActivity;
import com.midenix.meila.config.AppConfig;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

class ClubBrandClickListener implements View.OnClickListener {

	final ClubBrandActivity activity;

	ClubBrandClickListener(ClubBrandActivity ctx) {
		activity = ctx;
	}

	@Override
	public void onClick(View v) {
		try {
			switch (v.getId()) {
			case R.id.merchant_layout:

				if (activity.club != null) {
					// With more than one channel and a non-empty slug, opens the channel list.
					// Otherwise it opens the single channel's URL, so a channel_count of 1 goes to
					// the web view.
					if (activity.club.channel_count > 1 && !TextUtils.isEmpty(activity.club.slug)) {
						activity.startActivity(ClubBrandChannelListActivity.getStartActIntent(activity.currentActivity, activity.club.slug));
					} else {
						activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.channel.url, null));
					}
				}

				break;

			case R.id.tab1:
				activity.openFans();
				break;

			case R.id.tab2:
			case R.id.product_layout:
				activity.openProductList();
				break;

			case R.id.tab3:
			case R.id.trial_layout:
				activity.openTrial();
				break;

			case R.id.tab4:
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, activity.club.intro_url, null));
				break;

			case R.id.level_layout:
				activity.startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, "/score/task/", "积分与等级说明"));
				break;
			case R.id.tv_to_buy:
			case R.id.seller_parent:
				// The buy button and the seller area both open the ware detail only when a seller
				// ware is loaded. Otherwise the click is ignored.
				if(activity.sellerWare != null) {
					activity.startActivity(WareDetailActivity.getStartActIntent(activity.currentActivity,activity.sellerWare.slug,false));
				}
				break;
			case R.id.tv_more_ware:
				if(activity.sellerWare!=null){
					activity. startActivity(WebViewActivity.getStartActIntent(activity.currentActivity, AppConfig.getSellerWareJumpUrl(activity.sellerWare.seller), null));
				}
				break;
			}
		} catch (Exception e) {
			LogUtil.e(activity.tag, e);
		}
	}

}
