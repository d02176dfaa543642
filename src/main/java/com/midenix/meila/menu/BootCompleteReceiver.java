/*
 * Schedules a wake-up alarm that broadcasts "meila.alarm.action" to AlarmReceiver. It runs
 * whenever this receiver gets any broadcast or when startAlarm is called directly.
 */
package com.midenix.meila.menu;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.config.AppConfig;

public class BootCompleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        startAlarm(context);

    }

    public static void startAlarm(Context context) {
        PendingIntent sender;
        Intent bi = new Intent(context, AlarmReceiver.class);
        bi.setAction("meila.alarm.action");

        // Request code 0 and flags 0 give an equal PendingIntent on each call, so rescheduling
        // replaces the earlier alarm.
        sender = PendingIntent.getBroadcast(context, 0, bi, 0);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        long firstTime = System.currentTimeMillis();
        firstTime += 3000;
        // Debug builds fire once, 3000 ms from now; other builds repeat every 180000 ms (three
        // minutes) from that same start.
        if (AppConfig.isDebug())
        {
            am.set(AlarmManager.RTC_WAKEUP, firstTime, sender);
        }
        else
        {
            am.setRepeating(AlarmManager.RTC_WAKEUP, firstTime, 180000L, sender);
        }
    }
}
