/*
 * Reacts to a change in the city wheel's selection by loading counties for the newly selected
 * city. While a scroll is in progress (countiesLoaded is set true by the scroll listener), it
 * clears the area wheel instead and leaves the load to the end of the scroll.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.util.LogUtil;

import kankan.wheel.widget.WheelViewWithBackGround;

class CityChangeListener implements WheelViewWithBackGround.OnWheelChangedListener {
    DistrictPickerActivity activity;

    CityChangeListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue) {
        LogUtil.d(activity.tag, "city changed, " + oldValue + " --> " + newValue);
        if (activity.getCities() != null && newValue >= 0 && newValue < activity.getCities().size()) {
            String cityId = activity.getCities().get(newValue).id;
            // A false return from selectCity also empties the area wheel.
            if (!activity.countiesLoaded && activity.selectCity(cityId)) {
                activity.areaWheel.setAdapter(activity.areaAdapter);
            } else {
                activity.areaWheel.setAdapter(null);
            }
        }
    }
}
