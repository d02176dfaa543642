/*
 * Starts the address chain: fetches all provinces, fills the province wheel, shows its first item
 * and selects that province. Fetch and apply are split into the overridable fetchProvinces and
 * applyProvinces, with doInBackground and onPostExecute only forwarding to them.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

import java.util.List;

/**
 * Fetches the province list off the main thread and fills the province wheel on the main thread.
 */
class CalendarChooseProvinceLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final CalendarChooseActivity activity;

    CalendarChooseProvinceLoadTask(CalendarChooseActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchProvinces(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        applyProvinces(result);
    }

    protected ServerResult fetchProvinces(Void... params) {
        // Takes no argument, so the whole province list is fetched each time.
        return ServerApi.getProvinces();
    }

    protected void applyProvinces(ServerResult result) {
        // ret 0 marks success; any other result leaves the wheels unchanged but still dismisses
        // the dialog.
        if ((result != null) && (result.ret == 0)) {
            try {
                // The cast is unchecked: an element of another type fails only when its id is read
                // below, inside the try.
                List<AddrProvince> provinces = (List) result.obj;
                if (provinces != null) {
                    this.activity.setProvinces(provinces);
                    this.activity.provinceWheel.setAdapter(this.activity. provinceAdapter);
                    // Resets to the first province, then selects it, which chains the city load.
                    this.activity.provinceWheel.setCurrentItem(0);
                    // An empty list throws here; the catch logs it after the adapter is already
                    // set.
                    this.activity.selectProvince(provinces.get(0).id);
                }
            } catch (Exception e) {
                // Logged with the activity's tag, after which the dialog is dismissed below as on
                // every other path.
                LogUtil.e(this.activity.tag, e);
            }
        }
        // Runs on every path so the progress dialog never stays up.
        this.activity. dismissProgressDlg();
    }
}
