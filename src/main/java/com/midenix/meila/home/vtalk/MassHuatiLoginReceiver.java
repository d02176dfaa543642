package com.midenix.meila.home.vtalk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

/**
 * On "user login" the platform icons are shown again for the signed-in user.
 */
class MassHuatiLoginReceiver extends BroadcastReceiver {
    final HuatiWriteHuatiWithMassActivity activity;

    MassHuatiLoginReceiver(HuatiWriteHuatiWithMassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared ignoring case. The current validity is passed on, so a signed-out
        // user changes no icon.
        if ("user login".equalsIgnoreCase(intent.getAction()))
            activity.loginCallback.onResult(User.isUserValid());
    }
}
