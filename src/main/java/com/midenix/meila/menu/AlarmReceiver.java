/*
 * Receives broadcasts and ignores them, since onReceive has an empty body.
 */
package com.midenix.meila.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class AlarmReceiver extends BroadcastReceiver {
    final String className = getClass().getSimpleName();
 
    public void onReceive(Context context, Intent intent) {
    }
}
