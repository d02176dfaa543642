/*
 * Broadcast receiver that finishes the activity group when the intent's EXTRA_FINISH_ACT_CLASSNAME
 * extra names the class of the group's current child activity.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.util.StringUtils;

class FinishActivityReceiver extends BroadcastReceiver {
    final BaseActivityGroup activity;
    FinishActivityReceiver(BaseActivityGroup ag)
    {
        activity = ag;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String className = intent.getStringExtra("EXTRA_FINISH_ACT_CLASSNAME");
        // Canonical class names are compared, so a subclass of the named class does not match.
        if(StringUtils.equals(activity.currentActivity.getClass().getCanonicalName(), className))
        {
            activity.finish();
        }
    }
}
