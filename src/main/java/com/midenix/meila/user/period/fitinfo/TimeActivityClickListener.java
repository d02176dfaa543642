/*
 * Handles the time picker's buttons. OK returns the hour and minute wheels' positions with result
 * code 1001, cancel returns RESULT_CANCELED, and both close through back().
 */
package com.midenix.meila.user.period.fitinfo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.midenix.meila.R;

class TimeActivityClickListener implements View.OnClickListener {
    final WheelViewTimeActivity activity;

    TimeActivityClickListener(WheelViewTimeActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok_btn:
                Intent returnIntent = new Intent();
                // The wheel index is the value itself, since the hour adapter lists 0 to 23 and
                // the minute adapter 0 to 59.
                returnIntent.putExtra("hour", activity.hourWheel.getCurrentItem());
                returnIntent.putExtra("minute", activity.minuteWheel.getCurrentItem());
                activity.currentActivity.setResult(1001, returnIntent);
                activity.back();
                break;
            case R.id.cancel_btn:
                activity.currentActivity.setResult(Activity.RESULT_CANCELED);
                activity.back();
                break;
            default:
                break;
        }
    }
}
