/*
 * Broadcast receiver that, for any intent it receives, writes a debug line under the fragment's
 * tag and then clears the fragment's cookies.
 */
package com.midenix.meila.webView;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.LogUtil;

class LogoutReceiver extends BroadcastReceiver {
    final BaseWebFragment fragment;

    LogoutReceiver(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    public void onReceive(Context context, Intent intent) {
        LogUtil.d(this.fragment.logTag, "logoutReceiver");
        this.fragment.clearCookies();
    }
}
