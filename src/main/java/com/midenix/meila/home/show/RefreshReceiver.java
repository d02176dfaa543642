/*
 * On any broadcast it receives, reloads the top list by selecting the currently selected group
 * again. The intent's contents play no part in this.
 */
package com.midenix.meila.home.show;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver extends BroadcastReceiver {
    final BeautyTopListWithTabActivity activity;

    RefreshReceiver(BeautyTopListWithTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.onGroupSelected(activity.selectedGroup);
    }
}
