/*
 * Logs each intent it receives and has WebViewActivity clear its session cookies. It does not
 * check the intent's action, so every broadcast it is registered for counts.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class WebViewLogoutReceiver extends BroadcastReceiver {
    final WebViewActivity activity;

    WebViewLogoutReceiver(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d(this.activity.logTag, "logoutReceiver");
        this.activity.clearSessionCookies();
    }
}
