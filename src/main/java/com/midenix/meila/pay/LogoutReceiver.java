/*
 * On a logout broadcast, clears the activity's user, so null-user checks such as the comment fetch
 * in SearchProductReceiver are skipped.
 */
package com.midenix.meila.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class LogoutReceiver extends BroadcastReceiver{

	final BuyerWriteCommentActivity activity;
	LogoutReceiver(BuyerWriteCommentActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtil.d("BuyerWriteCommentActivity", "logoutReceiver");
		activity.user = null;
	}

}
