/*
 * On any broadcast, whatever its intent holds, resets the collected videos to their first page and
 * reloads them.
 */
package com.midenix.meila.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CollectVideoReceiver extends BroadcastReceiver{
    final UserCollectVideoActivity activity;
    CollectVideoReceiver(UserCollectVideoActivity _activity){
        activity = _activity;
    }
    
    @Override
    public void onReceive(Context context, Intent intent) {
        activity.pageStart = 0;
        activity.loadVideos();
    }
}
