package com.midenix.meila.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midenix.meila.util.DateUtils;

import java.util.Calendar;

/**
 * Date-picker callback for the birthday cell of {@link SettingActivityBase}.
 * Updates the three date fields, rewrites the birthday label in the cell
 * list, notifies the adapter and saves the user info.
 */
class BirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final SettingActivityBase activity;

    BirthdayDateSetListener(SettingActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Months are zero-based here, so the printed value adds one.
        System.out.println(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        activity.birthYear = year;
        // Stored zero-based, as Calendar.set expects.
        activity.birthMonth = monthOfYear;
        activity.birthDay = dayOfMonth;
        Calendar date = Calendar.getInstance();
        // Only the date fields change; the time of day stays at the current time.
        date.set(activity.birthYear, activity.birthMonth, activity.birthDay);
        activity.cellInfos.get("user_birthday").rightTex = DateUtils.getDay(date);
        activity.adapter.notifyDataSetChanged();
        // The label and the user field use the same formatted string.
        activity.user.birthday = DateUtils.getDay(date);
        // Saves right away; there is no separate confirm step.
        activity.saveUserInfo();
    }
}
