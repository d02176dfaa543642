/*
 * Reloads the user from local storage after a login broadcast.
 */
package com.midenix.meila.c2c.buyer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.LogUtil;

class LoginReceiver extends BroadcastReceiver {
    final BuyerWriteDiscussActivity activity;

    LoginReceiver(BuyerWriteDiscussActivity activity) {
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d("BuyerWriteDiscussActivity", "loginReceiver");
        activity.localUser = User.getLocalUser();
        // The user's comment is only fetched once both a user and a product slug are present.
        if (activity.localUser != null && activity.barcodeSlug != null)
        	activity.loadUserComment();
    }
}
