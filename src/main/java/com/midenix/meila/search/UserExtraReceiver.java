/*
 * On any broadcast, reloads the tabbed search activity's user from the "user" extra of the
 * activity's own launch intent; the received intent is not read.
 */
package com.midenix.meila.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.bean.User;

class UserExtraReceiver extends BroadcastReceiver{
    final SearchActivity activity;
    UserExtraReceiver(SearchActivity act){
        activity = act;
    }
    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.user = (User) activity.getIntent().getSerializableExtra("user");
    }
}
