/*
 * Loads the counties of one city (regionId) in the background and shows them on the area wheel,
 * starting at the first entry. The raw List is passed to setCounties unchecked, and any error
 * while applying it is only logged. A failed request shows a timeout toast, and the progress
 * dialog is dismissed on every path.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadCountriesTask extends AsyncTask<Void, Void, ServerResult> {
    DistrictPickerActivity activity;
    String regionId;

    LoadCountriesTask(DistrictPickerActivity activity, String regionId) {
        this.activity = activity;
        this.regionId = regionId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestCountries(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onCountriesResult(result);
    }

    protected ServerResult requestCountries(Void... params) {
        return ServerApi.getCountries(regionId);
    }

    protected void onCountriesResult(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            try {
                List countries = (List) sr.obj;
                // A null payload leaves the area wheel as it was.
                if (countries != null) {
                    activity.setCounties(regionId, countries);
                    activity.areaWheel.setAdapter(activity.areaAdapter);
                    activity.areaWheel.setCurrentItem(0);
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        } else {
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
        }

        activity.dismissProgressDlg();
    }
}
