/*
 * Broadcast receiver that clears the sign-in activity's cookies for any intent it receives,
 * without reading the intent's action or extras.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LoginLogoutReceiver extends BroadcastReceiver {
    final WebViewforWebLoginActivity activity;

    LoginLogoutReceiver(WebViewforWebLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.clearCookie();
    }
}
