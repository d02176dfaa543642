/*
 * Responds to a change in the province wheel's selection. Outside a scroll it selects the new
 * province and reattaches the city and area adapters. During a scroll (provincesLoaded is true) it
 * clears both lower wheels until the scroll ends.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.util.LogUtil;

import kankan.wheel.widget.WheelViewWithBackGround;

class ProvinceChangeListener implements WheelViewWithBackGround.OnWheelChangedListener {
    DistrictPickerActivity activity;

    ProvinceChangeListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onChanged(WheelViewWithBackGround wheel, int oldValue, int newValue) {
        LogUtil.d(activity.tag, "province changed, " + oldValue + " --> " + newValue);
        if (activity.getProvinces() != null && newValue >= 0
                && newValue < activity.getProvinces().size()) {
            String provinceId = activity.getProvinces().get(newValue).id;
            // A false return from selectProvince also clears both lower wheels.
            if (!activity.provincesLoaded && activity.selectProvince(provinceId)) {
                activity.cityWheel.setAdapter(activity.cityAdapter);
                activity.areaWheel.setAdapter(activity.areaAdapter);
            } else {
                activity.cityWheel.setAdapter(null);
                activity.areaWheel.setAdapter(null);
            }
        }
    }
}
