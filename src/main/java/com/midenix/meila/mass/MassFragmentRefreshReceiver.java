/*
 * Turns any received broadcast into message 1001 on the fragment's handler, posted after 300 ms;
 * the intent's contents are ignored.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 圈子列表：收到广播后延时通知handler */
class MassFragmentRefreshReceiver extends BroadcastReceiver
{
    final MassFragment fragment;

    MassFragmentRefreshReceiver(MassFragment fragment)
    {
        this.fragment = fragment;
    }


    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.handler.sendEmptyMessageDelayed(1001, 300);

    }
}
