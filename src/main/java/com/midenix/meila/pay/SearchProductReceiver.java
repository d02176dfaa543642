/*
 * Handles a product picked from search. It stores the product's banner url and name, switches
 * tradeNo to the picked slug when the slug differs (clearing the old comment values), and
 * refetches the user's comment when logged in.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class SearchProductReceiver extends BroadcastReceiver {

	final BuyerWriteCommentActivity activity;
	SearchProductReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("BuyerWriteCommentActivity", "searchReceiver");
		activity.barcodeBanner = intent.getStringExtra("url");
		activity.barcodeName = intent.getStringExtra("name");
		String temp_slug = intent.getStringExtra("slug");
		LogUtil.d("BuyerWriteCommentActivity", "searchReceiver, " + activity.barcodeName + ", " + temp_slug);

		// The slug is compared with tradeNo, so picking the current item keeps the existing
		// comment values.
		if (activity.tradeNo != null && activity.tradeNo.equals(temp_slug)) {
			// the same
			LogUtil.d("BuyerWriteCommentActivity", "searchReceiver, pick the same product");
		} else {
			// a new product
			LogUtil.d("BuyerWriteCommentActivity", "searchReceiver, pick a new product");
			activity.clearUserCommentValues();
			activity.tradeNo = temp_slug;
			activity.userComment = null;
		}

		// The fetch runs for both same and new picks whenever a user is set.
		if (activity.user != null) {
			activity.getUserComment();
		}
	}

}
