/*
 * On the period-data-change broadcast, reloads data through PeriodManager.reGetData, has the
 * fragment's adapter reset its data, and then redraws the grid, in that order.
 */
package com.midenix.meila.user.period.Calendar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.midenix.meila.user.period.PeriodManager;

class DataChangeReceiver extends BroadcastReceiver {
    final CalendarFragment fragment;

    DataChangeReceiver(CalendarFragment calendarFragment) {
        fragment = calendarFragment;

    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PeriodManager.reGetData();
        fragment.adapter.resetData();
        fragment.adapter.notifyDataSetChanged();
    }
}
