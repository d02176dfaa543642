/*
 * Keeps WheelViewDateActivity.selectedDay equal to the day wheel's position plus one, because
 * indices start at 0 and days at 1; the change arguments are ignored.
 */
package com.midenix.meila.user.period.fitinfo;

import kankan.wheel.widget.WheelViewWithBackGround;

class DayChangeListener implements WheelViewWithBackGround.a {
    final WheelViewDateActivity activity;

    DayChangeListener(WheelViewDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue) {
        activity.selectedDay = activity.dayWheel.getCurrentItem() + 1;
    }
}
