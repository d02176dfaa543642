/*
 * Marks the city wheel as scrolling for the span of a drag so CalendarChooseCityChangeListener
 * stays idle. Once the wheel stops, it selects the city under it and reattaches countyAdapter when
 * selectCity returns true.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Loads counties only when a city wheel scroll settles.
 */
class CalendarChooseCityScrollListener implements OnWheelScrollListener {
    final CalendarChooseActivity activity;

    CalendarChooseCityScrollListener(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // Suppresses loading in CalendarChooseCityChangeListener while the wheel is moving.
        this.activity.cityWheelScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel) {
        // The flag is reset here, so a later non-scroll change is handled by the change listener
        // again.
        this.activity.cityWheelScrolling = false;

        // Cleared before the check, so this load always runs once a scroll finishes.
        if (!this.activity.cityWheelScrolling && this.activity.selectCity(this.activity.getCities().get(this.activity.cityWheel.getCurrentItem()).id)) {
            this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
        }
    }
}
