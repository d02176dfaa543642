/*
 * Tracks scrolling of the city wheel. countiesLoaded is raised when a scroll starts so change
 * events are ignored mid-scroll. When the scroll finishes, the flag is lowered and counties are
 * loaded once for whichever city the wheel settled on.
 */
package com.midenix.meila.pay.address;

import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.util.LogUtil;

import kankan.wheel.widget.WheelViewWithBackGround;

class CityScrollListener implements WheelViewWithBackGround.OnWheelScrollListener {
    DistrictPickerActivity activity;

    CityScrollListener(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    public void onScrollingStarted(WheelViewWithBackGround wheel) {
        activity.countiesLoaded = true;
    }

    @Override
    public void onScrollingFinished(WheelViewWithBackGround wheel) {
        activity.countiesLoaded = false;
        if (activity.getCities() == null || activity.cityWheel == null) {
            activity.cityWheel.setAdapter(null);
            activity.areaWheel.setAdapter(null);
        } else if (!activity.countiesLoaded) {
            String cityId;
            try {
                // The index comes straight from the wheel, so an out-of-range position throws and
                // is only logged, and the area wheel is left unchanged.
                cityId = activity.getCities().get(activity.cityWheel.getCurrentItem()).id;
                if (activity.selectCity(cityId)) {
                    activity.areaWheel.setAdapter(activity.areaAdapter);
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        }
    }
}
