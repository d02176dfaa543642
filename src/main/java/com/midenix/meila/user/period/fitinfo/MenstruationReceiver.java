/*
 * Marks the menstruation screen for reloading whenever a registered broadcast arrives, ignoring
 * the intent's contents. It only sets needReload and reloads nothing itself.
 */
package com.midenix.meila.user.period.fitinfo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MenstruationReceiver extends BroadcastReceiver {
    final UserMenstruationActivity activity;

    MenstruationReceiver(UserMenstruationActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.needReload = true;
    }
}
