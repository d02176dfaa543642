/*
 * Fetches the province list in the background, fills the province wheel starting at its first
 * entry, and calls selectProvince for that entry. A failed request shows a timeout toast, and the
 * progress dialog is dismissed on every path.
 */
package com.midenix.meila.pay.address;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.bean.AddrProvince;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class LoadProvincesTask extends AsyncTask<Void, Void, ServerResult> {
    DistrictPickerActivity activity;

    LoadProvincesTask(DistrictPickerActivity act) {
        activity = act;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestProvinces(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onProvincesResult(result);
    }

    protected ServerResult requestProvinces(Void... params) {
        return ServerApi.getProvinces();
    }

    protected void onProvincesResult(ServerResult sr) {
        if (sr != null && sr.ret == 0) {
            try {
                @SuppressWarnings("unchecked")
                List<AddrProvince> provinces = (List<AddrProvince>) sr.obj;
                if (provinces != null) {
                    activity.setProvinces(provinces);
                    activity.provinceWheel.setAdapter(activity.provinceAdapter);
                    activity.provinceWheel.setCurrentItem(0);
                    // With an empty list, get(0) throws and the catch below logs it; by then the
                    // adapter is already attached.
                    activity.selectProvince(provinces.get(0).id);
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
