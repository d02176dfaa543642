/*
 * Receives the date from the birthday picker and copies the year, month and day onto the activity.
 * It then writes the age range with the formatted date to the birthday field, and stores the same
 * formatted date as the user's birthday.
 */
package com.midenix.meila.user;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.midenix.meila.bean.User;
import com.midenix.meila.util.DateUtils;

import java.util.Calendar;

/**
 * Stores the picked birthday and shows the age range with the date.
 */
class InfoAddBirthdayDateSetListener implements DatePickerDialog.OnDateSetListener {

    final UserInfoAddActivity activity;

    InfoAddBirthdayDateSetListener(UserInfoAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Debug print only; one is added to the month so it reads as a calendar month.
        System.out.println(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
        activity.year = year;
        // The month is zero-based as from the picker, e.g. March arrives as 2, and Calendar.set
        // expects the same.
        activity.month = monthOfYear;
        activity.day = dayOfMonth;

        Calendar now = Calendar.getInstance();
        // After this set, now holds the picked birthday, not today, so the current year has to
        // come from activity.calendar.
        now.set(activity.year, activity.month, activity.day);

        // The age counts whole years only, e.g. born 1990 in 2015 gives 25 whatever the month.
        int currentYear = activity.calendar.get(Calendar.YEAR);
        activity.birthdayText.setText(User.getAgeRange(currentYear - activity.year)
                + "(" + DateUtils.getDay(now) + ")");

        activity.user.birthday = DateUtils.getDay(now);
    }
}
