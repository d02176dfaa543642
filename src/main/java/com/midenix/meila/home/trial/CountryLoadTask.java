/*
 * Fetches the counties of one city in the background. On success it stores them on the area picker
 * and rebinds the county wheel at the first item. The progress dialog is dismissed whatever the
 * result.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class CountryLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final AreaPickerActivity activity;
    /**
     * City whose counties are requested and under which setCountiesForCity stores them.
     */
    final String cityId;
    
    CountryLoadTask(AreaPickerActivity act, String cityId)
    {
        this.activity = act;
        this.cityId = cityId;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchCountries(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onCountriesLoaded(result);
    }

    protected ServerResult fetchCountries(Void... params)
    {
        return ServerApi.getCountries(cityId);
    }

    protected void onCountriesLoaded(ServerResult result)
    {
        // A null result or a non-zero ret leaves the county wheel as it was.
        if (result != null && result.ret == 0)
        {
            try
            {
                // The raw List is passed on unchecked. A non-list obj throws ClassCastException,
                // which the catch logs.
                List countries = (List) result.obj;
                if (countries != null)
                {
                    activity.setCountiesForCity(cityId, countries);
                    activity.areaWheel.setAdapter(activity.countyAdapter);
                    activity.areaWheel.setCurrentItem(0);
                }
            }
            catch (Exception ex)
            {
                LogUtil.e(activity.tag, ex);
            }
        }
        activity.dismissProgressDlg();
    }
}
