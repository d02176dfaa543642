/*
 * Handles the date picker's two buttons. Cancel finishes with RESULT_CANCELED, and the confirm
 * button returns the picker's selected year, month and day as extras under result code 1001.
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

class DateActivityClickListener implements View.OnClickListener {
    final WheelViewDateActivity activity;

    DateActivityClickListener(WheelViewDateActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_btn:
                activity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;
            case R.id.refer_btn:
                Intent returnIntent = new Intent();
                // These fields hold the wheels' final position because updateDays and the day
                // wheel's listener keep them current.
                returnIntent.putExtra("year", activity.selectedYear);
                returnIntent.putExtra("month", activity.selectedMonth);
                returnIntent.putExtra("day", activity.selectedDay);

                activity.setResult(1001, returnIntent);
                activity.back();
                break;
            default:
                break;
        }
    }
}
