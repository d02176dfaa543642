/*
 * Loads the cities of one province in the background, hands them to the picker and shows them on
 * the city wheel at position 0. A non-empty list starts a county load for its first city; an empty
 * one just attaches the area adapter. Errors while applying the result are logged, a failed
 * request shows a timeout toast, and the progress dialog is dismissed in every case.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadCitiesTask extends AsyncTask<Void, Void, ServerResult> {
    DistrictPickerActivity activity;
    String provinceId;

    LoadCitiesTask(DistrictPickerActivity act, String provinceId) {
        activity = act;
        this.provinceId = provinceId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestCities(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onCitiesResult(result);
    }

    protected ServerResult requestCities(Void... params) {
        return ServerApi.getCities(provinceId);
    }

    protected void onCitiesResult(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            try {
                @SuppressWarnings("unchecked")
                List<AddrCity> cities = (List<AddrCity>) sr.obj;
                if (cities != null) {
                    activity.setCities(provinceId, cities);
                    activity.cityWheel.setAdapter(activity.cityAdapter);
                    // The wheel is reset to the first city so that it and the county load below
                    // refer to the same entry.
                    activity.cityWheel.setCurrentItem(0);
                    if (cities.size() == 0) {
                        activity.areaWheel.setAdapter(activity.areaAdapter);
                        // no area
                    } else {
                        activity.selectCity(cities.get(0).id);
                    }
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        } else {
            // Every failure, including a null result, gets the same timeout message.
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
        }

        activity.dismissProgressDlg();
    }
}
