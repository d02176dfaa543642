/*
 * Reacts to city wheel changes that do not come from an active scroll. It selects the newly shown
 * city and rebinds the county wheel when selectCity returns true.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class CityChangeListener implements OnWheelChangedListener
{
    final AreaPickerActivity activity;
    
    CityChangeListener(AreaPickerActivity act)
    {
        this.activity = act;
    }
    
    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // While cityWheelScrolling is set, CityScrollListener makes the selection once the scroll
        // ends, so step-by-step changes are skipped here.
        if (!activity.cityWheelScrolling)
        {
            if (activity.selectCity(activity.getCities().get(newValue).id))
            {
                activity.areaWheel.setAdapter(activity.countyAdapter);
            }
        }
    }

}
