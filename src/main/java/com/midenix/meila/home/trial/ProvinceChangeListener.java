/*
 * Reacts to province wheel changes that do not come from an active scroll. It selects the newly
 * shown province and rebinds both the city and county wheels when selectProvince returns true.
 */
package com.midenix.meila.home.trial;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

class ProvinceChangeListener implements OnWheelChangedListener
{
    final AreaPickerActivity activity;
    
    ProvinceChangeListener(AreaPickerActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue)
    {
        // While provinceWheelScrolling is set, ProvinceScrollListener makes the selection once the
        // scroll ends, so step-by-step changes are skipped here.
        if (!activity.provinceWheelScrolling)
        {
            if (activity.selectProvince(activity.getProvinces().get(newValue).id))
            {
                activity.cityWheel.setAdapter(activity.cityAdapter);
                activity.areaWheel.setAdapter(activity.countyAdapter);
            }
        }

    }

}
