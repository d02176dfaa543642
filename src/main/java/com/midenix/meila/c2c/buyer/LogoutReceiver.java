/*
 * Clears the activity's local user on a logout broadcast. Comment state and images are left as
 * they are.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class LogoutReceiver extends BroadcastReceiver {

	final BuyerWriteDiscussActivity activity;

    LogoutReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d("BuyerWriteDiscussActivity", "logoutReceiver");
        activity.localUser = null;
    }
}
