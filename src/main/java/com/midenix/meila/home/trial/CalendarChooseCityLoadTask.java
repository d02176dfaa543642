/*
 * Fetches the chosen province's cities, then on the main thread stores them, shows them on the
 * city wheel at its first item and passes the first city to selectCity. doInBackground and
 * onPostExecute only delegate to fetchCities and applyCities, so a subclass can override either
 * step on its own.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AddrCity;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

/**
 * Fetches the cities of one province and fills the city wheel with them.
 */
class CalendarChooseCityLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final String provinceId;
    final CalendarChooseActivity activity;

    CalendarChooseCityLoadTask(CalendarChooseActivity activity, String provinceId) {
        this.activity = activity;
        this.provinceId = provinceId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchCities(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyCities(result);
    }

    protected ServerResult fetchCities(Void... params) {
        // provinceId is fixed at construction, so the request is for the province chosen when the
        // task was made, even if the wheel has moved since.
        return ServerApi.getCities(this.provinceId);
    }

    protected void applyCities(ServerResult result) {
        if ((result != null) && (result.ret == 0)) {
            try {
                // The cast is unchecked: an element of another type fails only when its id is
                // read, inside the try.
                List<AddrCity> cities = (List) result.obj;
                if (cities != null) {
                    // The province id is passed along with the list so the activity can tie the
                    // list to that province.
                    this.activity.setCities(this.provinceId, cities);
                    this.activity.cityWheel.setAdapter(this.activity. cityAdapter);
                    this.activity.cityWheel.setCurrentItem(0);
                    // With no cities no county load follows, so the county wheel is reset from the
                    // current countyAdapter.
                    if (cities.size() == 0)
                        this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
                    else
                        this.activity.selectCity(cities.get(0).id);
                }
            } catch (Exception e) {
                // An exception from the cast or from the follow-up selection is logged, and the
                // dialog is still dismissed below.
                LogUtil.e(this.activity.tag, e);
            }
        }
        // Dismissed on success, failure and exception alike.
        this.activity. dismissProgressDlg();
    }
}
