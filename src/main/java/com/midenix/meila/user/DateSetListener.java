package com.midenix.meila.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Keeps the picked day as the last period (month from the picker is 0-based) and shows it.
 */
class DateSetListener implements DatePickerDialog.OnDateSetListener {
    final UserMenstruation activity;

    DateSetListener(UserMenstruation activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        activity.pickerYear = year;
        activity.pickerMonth = monthOfYear;
        activity.pickerDay = dayOfMonth;
        // Calendar months are 0-based like the picker's, so monthOfYear goes in unchanged. The
        // time of day stays as calendar held it.
        activity.calendar.set(year, monthOfYear, dayOfMonth);
        activity.menstruationItem.last_period = activity.calendar.getTimeInMillis();
        // The month is shown 1-based with no zero padding. For example, monthOfYear 2 and day 5
        // show as year-3-5.
        activity.lastPeriodText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
    }
}
