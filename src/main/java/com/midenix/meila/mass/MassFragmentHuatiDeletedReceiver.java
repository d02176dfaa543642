/*
 * Broadcast receiver that tells MassFragment a Huati was deleted by setting the fragment's
 * needsRefresh flag; it never reads the intent or context.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 圈子列表：收到广播后标记需要刷新 */
class MassFragmentHuatiDeletedReceiver extends BroadcastReceiver
{
    /**
     * Fragment whose needsRefresh field onReceive writes directly.
     */
    final MassFragment fragment;

    MassFragmentHuatiDeletedReceiver(MassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // This only marks the list as stale. The fragment decides when it reloads.
        fragment.needsRefresh = true;
    }
}
