/*
 * Packs the area picker's current province, city and county choices into a result intent and
 * closes the picker with RESULT_OK. Each level is read from the activity's list at the index its
 * wheel currently shows.
 */
package com.midenix.meila.home.trial;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.io.Serializable;

class AreaPickerConfirmListener implements View.OnClickListener
{
    final AreaPickerActivity activity;
    
    AreaPickerConfirmListener(AreaPickerActivity act)
    {
        this.activity = act;
    }

    @Override
    public void onClick(View v)
    {
        Intent intent = new Intent();
        // 省
        if(activity.getProvinces()!=null)
        {
            int pos = activity.provinceWheel.getCurrentItem();
            // A level is added only when its list is non-null and the wheel index lies inside it,
            // so a level that is unloaded or empty is left out and the receiver sees no extra for
            // it.
            if(pos>=0&&pos<activity.getProvinces().size())
                intent.putExtra("addr province", (Serializable) activity.getProvinces().get(activity.provinceWheel.getCurrentItem()));
        }
        // 市
        if(activity.getCities()!=null)
        {
            int pos = activity.cityWheel.getCurrentItem();
            if(pos>=0&&pos<activity.getCities().size())
                intent.putExtra("addr city", (Serializable) activity.getCities().get(activity.cityWheel.getCurrentItem()));
        }
        // 区
        if(activity.getCounties()!=null)
        {
            int pos = activity.areaWheel.getCurrentItem();
            // The county item goes under the key "addr country". Each item is cast to
            // Serializable, so list elements must implement it.
            if(pos>=0&&pos<activity.getCounties().size())
                intent.putExtra("addr country", (Serializable) activity.getCounties().get(activity.areaWheel.getCurrentItem()));
        }
        // RESULT_OK is set even when no level was added, for example before any list has loaded.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.back();
    }

}
