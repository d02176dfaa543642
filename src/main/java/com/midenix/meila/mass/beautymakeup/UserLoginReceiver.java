package com.midenix.meila.mass.beautymakeup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

/**
 * On "user login" the share icons are shown again for the signed-in user.
 */
class UserLoginReceiver extends BroadcastReceiver {
    final MakeupPublishActivity activity;

    UserLoginReceiver(MakeupPublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is matched ignoring case, and the sign-in is checked again here instead of
        // being taken from the broadcast.
        if ("user login".equalsIgnoreCase(intent.getAction()))
            activity.loginCheckListener.onResult(User.isUserValid());
    }
}
