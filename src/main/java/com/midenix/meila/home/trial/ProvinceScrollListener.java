/*
 * Tracks whether the province wheel is being scrolled, through the provinceWheelScrolling flag
 * that ProvinceChangeListener reads. When a scroll ends, it selects the province under the wheel
 * and rebinds the city and county wheels.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class ProvinceScrollListener implements OnWheelScrollListener
{
    final AreaPickerActivity activity;
    
    ProvinceScrollListener(AreaPickerActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onScrollingStarted(WheelView wheel)
    {
        activity.provinceWheelScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        // Clearing the flag first lets later changes that are not scrolls reach
        // ProvinceChangeListener again.
        activity.provinceWheelScrolling = false;
        if (!activity.provinceWheelScrolling)
        {
            if (activity.selectProvince(activity.getProvinces()
                    .get(activity.provinceWheel.getCurrentItem()).id))
            {
                activity.cityWheel.setAdapter(activity.cityAdapter);
                activity.areaWheel.setAdapter(activity.countyAdapter);
            }
        }
    }

}
