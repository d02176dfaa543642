/*
 * Item-click listener set on the fragment's calendar grid; it keeps the fragment, but its click
 * handler performs no action.
 */
package com.midenix.meila.user.period.Calendar;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {
    final CalendarFragment fragment;

    GridItemClickListener(CalendarFragment calendarFragment) {
        fragment = calendarFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
