/*
 * Brackets province-wheel scrolling with the provincesLoaded flag. The flag is set when a scroll
 * starts, so change events skip loading, and cleared when it finishes, after which the province
 * under the wheel is selected once. Missing province data empties the city and area wheels.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.util.LogUtil;

import kankan.wheel.widget.WheelViewWithBackGround;

class ProvinceScrollListener implements WheelViewWithBackGround.OnWheelScrollListener {
    DistrictPickerActivity activity;

    ProvinceScrollListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onScrollingStarted(WheelViewWithBackGround wheel) {
        activity.provincesLoaded = true;
    }

    @Override
    public void onScrollingFinished(WheelViewWithBackGround wheel) {
        activity.provincesLoaded = false;
        if (activity.getProvinces() == null || activity.provinceWheel == null) {
            activity.cityWheel.setAdapter(null);
            activity.areaWheel.setAdapter(null);
        } else if (!activity.provincesLoaded) {
            String provinceId;
            try {
                // Index errors from the wheel position are caught and logged, leaving the lower
                // wheels as they were.
                provinceId = activity.getProvinces()
                        .get(activity.provinceWheel.getCurrentItem()).id;
                if (activity.selectProvince(provinceId)) {
                    activity.cityWheel.setAdapter(activity.cityAdapter);
                    activity.areaWheel.setAdapter(activity.areaAdapter);
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        }
    }
}
