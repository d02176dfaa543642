/*
 * On broadcast, reloads UserHuatiActivity's user field from the "user" extra of the activity's own
 * launch intent. The received intent is not read, and nothing is redrawn.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class HuatiUserReceiver extends BroadcastReceiver {

    final UserHuatiActivity activity;

    HuatiUserReceiver(UserHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.user = (User) activity.getIntent().getSerializableExtra("user");
    }
}
