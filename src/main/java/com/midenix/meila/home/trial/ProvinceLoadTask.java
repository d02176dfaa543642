/*
 * Fetches the province list in the background. Then, on the UI thread, it stores the list on the
 * area picker, binds the province wheel at item 0 and selects that province so its cities follow.
 * The progress dialog is dismissed whatever the result.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

class ProvinceLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final AreaPickerActivity activity;
    
    ProvinceLoadTask(AreaPickerActivity act)
    {
        this.activity = act;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchProvinces(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onProvincesLoaded(result);
    }

    protected ServerResult fetchProvinces(Void... params)
    {
        return ServerApi.getProvinces();
    }

    protected void onProvincesLoaded(ServerResult result)
    {
        // Only ret 0 counts as success; any other value goes straight to dismissing the dialog.
        if (result != null && result.ret == 0)
        {
            try
            {
                @SuppressWarnings("unchecked")
                List<AddrProvince> provinces = (List<AddrProvince>) result.obj;
                if (provinces != null)
                {
                    activity.setProvinces(provinces);
                    activity.provinceWheel.setAdapter(activity.provinceAdapter);
                    activity.provinceWheel.setCurrentItem(0);
                    // With an empty list, get(0) throws after the adapter has been set. The catch
                    // logs it and no province is selected.
                    activity.selectProvince(provinces.get(0).id);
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
