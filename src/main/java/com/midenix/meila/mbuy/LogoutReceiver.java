/*
 * A broadcast receiver for sign-out: it only hides the cart count view and posts no reload message
 * to the home handler.
 */
package com.midenix.meila.mbuy;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * A sign-out hides the cart count badge.
 */
class LogoutReceiver extends BroadcastReceiver {
    final MbuyHomeActivity activity;

    LogoutReceiver(MbuyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.cartCountText.setVisibility(View.GONE);
    }
}
