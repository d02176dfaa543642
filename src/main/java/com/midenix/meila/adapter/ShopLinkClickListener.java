/*
 * Opens the product's shop link in WebViewActivity when the shop name in a result row is tapped.
 * The adapter creates one listener per bind, holding the activity and that product, and passes the
 * link's mobile_url and channel name to WebViewActivity.getStartActIntent.
 */
package com.midenix.meila.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.bean.SearchResultProduct;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.webView.WebViewActivity;

final class ShopLinkClickListener implements View.OnClickListener {
	final Activity activity;
	final SearchResultProduct product;
	ShopLinkClickListener(Activity activity, SearchResultProduct product) {
		this.activity = activity;
		this.product = product;
	}

	@Override
	public void onClick(View v) {
		// A null activity makes the click do nothing.
		if (activity != null) {
			try {
				String descMsg = "";

				if (product != null && !TextUtils.isEmpty(product.short_name))
					descMsg = product.short_name;

				descMsg += " : " + product.recommand_url.mobile_url;
			} catch (Exception ex) {
				LogUtil.e("SearchResultProductAdapterInVbook",ex.getMessage());
			}
			// This call runs outside the try, so product, recommand_url and channel must be
			// non-null. The adapter attaches this listener only after checking recommand_url and
			// channel.
			activity.startActivity(WebViewActivity.getStartActIntent(activity, product.recommand_url.mobile_url, product.recommand_url.channel.name));
		}
	}
}
