package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

/**
 * Loads cities only once a province wheel scroll settles, not on every intermediate item.
 */
class CalendarChooseProvinceScrollListener implements OnWheelScrollListener {
    final CalendarChooseActivity activity;

    CalendarChooseProvinceScrollListener(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollingStarted(WheelView wheel) {
        // While the flag is true CalendarChooseProvinceChangeListener skips loading, so fast scrolling fires no
        // requests.
        this.activity.provinceWheelScrolling = true;
    }

    /**
     * The scroll callbacks carry no index, so the settled province is read from the wheel's
     * current item and looked up by position in getProvinces().
     */
    @Override
    public void onScrollingFinished(WheelView wheel) {
        this.activity.provinceWheelScrolling = false;

        // The flag is cleared first so the check passes; the adapters are reset only when
        // selectProvince returns true.
        if (!this.activity.provinceWheelScrolling && this.activity.selectProvince(this.activity.getProvinces().get(this.activity.provinceWheel.getCurrentItem()).id)) {
            this.activity. cityWheel.setAdapter(this.activity. cityAdapter);
            this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
        }
    }
}
