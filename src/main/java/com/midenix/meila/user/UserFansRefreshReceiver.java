package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserFansRefreshReceiver extends BroadcastReceiver
{
    final UserFansActivity activity;

    UserFansRefreshReceiver(UserFansActivity userfansactivity)
    {
        activity = userfansactivity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Clears loading first so the handler does not skip this reload as a request in progress.
        activity.loading = false;
        activity.handler.sendEmptyMessage(0);
    }
}
