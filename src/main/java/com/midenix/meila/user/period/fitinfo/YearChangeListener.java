/*
 * Recomputes the day wheel's range whenever the year wheel moves, since February's length depends
 * on the year, e.g. 29 days in 2020 but 28 in 2021.
 */
package com.midenix.meila.user.period.fitinfo;

import kankan.wheel.widget.WheelViewWithBackGround;

class YearChangeListener implements WheelViewWithBackGround.a {
    final WheelViewDateActivity activity;

    YearChangeListener(WheelViewDateActivity act) {
        super();
        activity = act;
    }

    @Override
    public void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue) {
        activity.updateDays();
    }
}
