/*
 * On broadcast, re-reads the "user" extra from the activity's own launch intent rather than the
 * received intent. It then rebuilds the adapter and reloads through initAdapterAndLoad.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class HuatiListUserReceiver extends BroadcastReceiver {

    final UserHuatiListActivity activity;

    HuatiListUserReceiver(UserHuatiListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.user = (User) activity.getIntent().getSerializableExtra("user");
        activity.initAdapterAndLoad();
    }
}
