/*
 * Loads the cities of one province off the UI thread and, on success, stores them on the area
 * picker and rebuilds its city wheel. doInBackground asks ServerApi.getCities for the province id.
 * onPostExecute, which AsyncTask runs on the UI thread, passes the result to onCitiesLoaded, which
 * also selects the first city so its counties follow.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class CityLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final AreaPickerActivity activity;
    /**
     * Province whose cities are requested; the same id keys the stored list in
     * setCitiesForProvince.
     */
    final String provinceId;
    
    CityLoadTask(AreaPickerActivity act, String provinceId)
    {
        this.activity = act;
        this.provinceId = provinceId;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchCities(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onCitiesLoaded(result);
    }

    protected ServerResult fetchCities(Void... params)
    {
        return ServerApi.getCities(provinceId);
    }

    protected void onCitiesLoaded(ServerResult result)
    {
        if (result != null && result.ret == 0)
        {
            try
            {
                // Only the cast to List is checked at runtime. A non-list obj throws here and is
                // logged by the catch below.
                @SuppressWarnings("unchecked")
                List<AddrCity> cties = (List<AddrCity>) result.obj;
                if (cties != null)
                {
                    activity.setCitiesForProvince(provinceId, cties);
                    activity.cityWheel.setAdapter(activity.cityAdapter);
                    // The wheel restarts at the first city, which matches the selectCity call
                    // below for item 0.
                    activity.cityWheel.setCurrentItem(0);
                    if (cties.size() == 0)
                    {
                        // 如果没有市级数据,则清除县级
                        activity.areaWheel.setAdapter(activity.countyAdapter);
                    }
                    else
                    {
                        activity.selectCity(cties.get(0).id);
                    }
                }
            }
            catch (Exception ex)
            {
                LogUtil.e(activity.tag, ex);
            }
        }
        // Runs on every path, including a failed request and a caught exception, so the progress
        // dialog is dismissed in each case.
        activity.dismissProgressDlg();
    }
}
