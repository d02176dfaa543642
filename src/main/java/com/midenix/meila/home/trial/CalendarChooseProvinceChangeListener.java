/*
 * Reacts to a province wheel change outside a scroll by selecting the province at the new index.
 * When selectProvince returns true, both cityAdapter and countyAdapter are reattached so the lower
 * wheels follow the new province.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Handles non-scroll changes of the province wheel, such as setCurrentItem.
 */
class CalendarChooseProvinceChangeListener implements OnWheelChangedListener {
    final CalendarChooseActivity activity;

    CalendarChooseProvinceChangeListener(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Skipped during a scroll; CalendarChooseProvinceScrollListener loads once the scroll ends.
        if (!this.activity.provinceWheelScrolling && this.activity.selectProvince(this.activity.getProvinces().get(newValue).id)) {
            // The county wheel is reattached too, since its counties belonged to a city of the old
            // province.
            this.activity. cityWheel.setAdapter(this.activity. cityAdapter);
            this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
        }
    }
}
