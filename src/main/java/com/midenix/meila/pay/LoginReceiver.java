/*
 * On a login broadcast, reloads the local user into the activity. When a user exists and a trade
 * number is already set, it fetches that user's comment.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;

class LoginReceiver extends BroadcastReceiver {

	final BuyerWriteCommentActivity activity;
	LoginReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("BuyerWriteCommentActivity", "loginReceiver");
		activity.user = User.getLocalUser();
		if (activity.user != null) {
			if (activity.tradeNo != null) {
				activity.getUserComment();
			}
		}
	}
}
