package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserFansRefreshReceiver extends BroadcastReceiver
{
    final UserFansActivity activity;

    UserFansRefreshReceiver(UserFansActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Clears loadingMore first so the reload asks for the first page.
        activity.loadingMore = false;
        activity.handler.sendEmptyMessage(0);
    }
}
