/*
 * Recomputes the day wheel's range whenever the month wheel moves, so switching to a shorter month
 * clamps the selected day, e.g. from 31 to 30.
 */
package com.midenix.meila.user.period.fitinfo;

import kankan.wheel.widget.WheelViewWithBackGround;

class MonthChangeListener implements WheelViewWithBackGround.a {
    final WheelViewDateActivity activity;

    MonthChangeListener(WheelViewDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue) {
        activity.updateDays();
    }
}
