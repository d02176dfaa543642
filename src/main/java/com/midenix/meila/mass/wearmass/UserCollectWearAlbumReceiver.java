/*
 * Marks the collected-album list as stale when a broadcast arrives by setting the activity's
 * needsRefresh flag. The receiver itself reloads nothing.
 */
package com.midenix.meila.mass.wearmass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserCollectWearAlbumReceiver extends BroadcastReceiver
{
    final UserCollectWearAlbumListActivity activity;

    UserCollectWearAlbumReceiver(UserCollectWearAlbumListActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        activity.needsRefresh = true;
    }

}
