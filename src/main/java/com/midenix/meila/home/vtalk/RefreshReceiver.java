/*
 * On any broadcast it receives, calls onReplyHidden on the hosting activity; the intent's action
 * and extras are not read.
 */
package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final HuatiPinglunDetailActivity activity;

    RefreshReceiver(HuatiPinglunDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onReplyHidden();
    }
}
