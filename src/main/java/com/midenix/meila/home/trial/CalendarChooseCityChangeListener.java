/*
 * Reacts to a city wheel change by asking the activity to select that city. When selectCity
 * returns true, countyAdapter is reattached to the county wheel.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Handles non-scroll changes of the city wheel.
 */
class CalendarChooseCityChangeListener implements OnWheelChangedListener {
    final CalendarChooseActivity activity;

    CalendarChooseCityChangeListener(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    /**
     * newValue is used as an index into getCities(), so the wheel's items and that list must stay
     * in the same order.
     */
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Skipped while the city wheel is scrolling to avoid one request per item passed.
        if (!this.activity.cityWheelScrolling && this.activity.selectCity(this.activity.getCities().get(newValue).id)) {
            this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
        }
    }
}
