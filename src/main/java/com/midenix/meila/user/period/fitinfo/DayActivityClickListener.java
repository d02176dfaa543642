/*
 * Handles the day-count picker's buttons. Cancel sets RESULT_CANCELED, and OK returns the chosen
 * day count under the "data" extra with result code 1001; both close through back().
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

class DayActivityClickListener implements View.OnClickListener {
    final WheelViewDayActivity activity;

    DayActivityClickListener(WheelViewDayActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.day_set_cancel_btn:
                activity.currentActivity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;
            case R.id.day_set_ok_btn:
                Intent returnIntent = new Intent();
                // The adapter maps the wheel index to a day count by adding its first day, so for
                // a cycle picker index 13 gives 15 + 13 = 28.
                int curDay = activity.dayAdapter.getDay(activity.dayWheel.getCurrentItem());
                returnIntent.putExtra("data", curDay);
                activity.currentActivity.setResult(1001, returnIntent);
                activity.back();
                break;
            default:
                break;
        }
    }
}
