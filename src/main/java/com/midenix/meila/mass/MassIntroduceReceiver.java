/*
 * Broadcast receiver that ignores the intent's content and only sets needRefresh on
 * MassIntroduceActivity, for the activity to act on.
 */
package com.midenix.meila.mass;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MassIntroduceReceiver extends BroadcastReceiver {
    final MassIntroduceActivity activity;

    MassIntroduceReceiver(MassIntroduceActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needRefresh = true;
    }

}
