package com.midenix.meila.home.trial;

import com.midenix.meila.bean.AddrProvince;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Handles non-scroll changes of the province wheel, such as setCurrentItem.
 */
class ProvinceChangeListener2 implements OnWheelChangedListener {
    final CalendarChooseActivity activity;

    ProvinceChangeListener2(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // Skipped during a scroll; ProvinceScrollListener2 loads once the scroll ends.
        if (!this.activity.hasCityData && this.activity.selectProvince(((AddrProvince) this.activity.getProvinces().get(newValue)).id)) {
            this.activity. cityWheel.setAdapter(this.activity. cityAdapter);
            this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
        }
    }
}
