/*
 * Broadcast receiver that calls selectTag again with the activity's current selectedTagPos, so the
 * current tag selection is applied again.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UserBeautyRefreshReceiver extends BroadcastReceiver {
    final UserBeautyListActivity activity;

    UserBeautyRefreshReceiver(UserBeautyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.activity.selectTag(this.activity.selectedTagPos);
    }
}
