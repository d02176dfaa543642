/*
 * On the UI-change broadcast, redraws the fragment's calendar grid from the adapter's current data
 * without reloading or resetting it.
 */
package com.midenix.meila.user.period.Calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class UiChangeReceiver extends BroadcastReceiver{
    final CalendarFragment fragment;

    UiChangeReceiver(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        fragment.adapter.notifyDataSetChanged();
    }
}
