/*
 * Tracks whether the city wheel is being scrolled, through the cityWheelScrolling flag that
 * CityChangeListener reads. When a scroll ends, it selects the city under the wheel and rebinds
 * the county wheel.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;

class CityScrollListener implements OnWheelScrollListener
{
    final AreaPickerActivity activity;
    
    CityScrollListener(AreaPickerActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onScrollingStarted(WheelView wheel)
    {
        activity.cityWheelScrolling = true;
    }

    @Override
    public void onScrollingFinished(WheelView wheel)
    {
        // Clearing the flag first lets later changes that are not scrolls reach CityChangeListener
        // again.
        activity.cityWheelScrolling = false;
        if (!activity.cityWheelScrolling)
        {
            if (activity.selectCity(activity.getCities().get(activity.cityWheel.getCurrentItem()).id))
            {
                activity.areaWheel.setAdapter(activity.countyAdapter);
            }
        }
    }

}
