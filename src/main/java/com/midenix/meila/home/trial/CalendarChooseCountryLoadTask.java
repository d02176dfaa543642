/*
 * Fetches one city's counties off the main thread, stores them with the city id and shows them on
 * the county wheel from its first item. doInBackground and onPostExecute only forward to
 * fetchCountries and applyCountries, which a subclass may override one at a time.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

/**
 * Fetches the counties of one city and fills the last wheel; no further load chains from here.
 */
class CalendarChooseCountryLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final String cityId;
    final CalendarChooseActivity activity;

    CalendarChooseCountryLoadTask(CalendarChooseActivity activity, String cityId) {
        this.activity = activity;
        this.cityId = cityId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchCountries(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyCountries(result);
    }

    protected ServerResult fetchCountries(Void... params) {
        // cityId is fixed when the task is made, so a later wheel change does not alter this
        // request.
        return ServerApi.getCountries(this.cityId);
    }

    protected void applyCountries(ServerResult result) {
        // A failed or null result keeps the previous county wheel contents.
        if ((result != null) && (result.ret == 0)) {
            try {
                // Raw List since the element type is not needed here; ConfirmAddrClickListener
                // casts items to Serializable.
                List countries = (List) result.obj;
                if (countries != null) {
                    // Stored under the city id so the list is tied to the city it was requested
                    // for.
                    this.activity.setCounties(this.cityId, countries);
                    this.activity.areaWheel.setAdapter(this.activity. countyAdapter);
                    // The wheel is reset to its first item for each new list, so a stale position
                    // from the previous city is not kept.
                    this.activity.areaWheel.setCurrentItem(0);
                }
            } catch (Exception e) {
                LogUtil.e(this.activity.tag, e);
            }
        }
        // Always dismissed, including when the list is null or an exception was logged.
        this.activity. dismissProgressDlg();
    }
}
