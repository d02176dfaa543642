/*
 * Fetches the express company list in the background, then fills the wheel picker with it on the
 * UI thread. The activity's default company is preselected. The progress dialog is dismissed on
 * every outcome.
 */
package com.midenix.meila.c2c.seller;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class ExpressCompanyLoadTask extends AsyncTask<Void, Void, ServerResult> {
    final WheelViewExpressCompanyActivity activity;

    ExpressCompanyLoadTask(WheelViewExpressCompanyActivity wheelViewExpressCompanyActivity) {
        this.activity = wheelViewExpressCompanyActivity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadCompanyList(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        showCompanyList(result);
    }

    protected ServerResult loadCompanyList(Void... params) {
        return ServerApi.getCompanyList();
    }

    protected void showCompanyList(ServerResult result) {
        // A null result or a nonzero ret shows the connection timeout message and leaves any
        // earlier list and adapter in place.
        if (result == null || result.ret != 0) {
            ToastUtil.displayToastCenter(activity.currentActivity, R.string.connect_time_out);
        } else {
            try {
                List list = (List) result.obj;
                if (list != null) {
                    // companies is replaced by a fresh copy before the adapter is created, so the
                    // adapter and getCurPos run after the new list is in place.
                    activity.companies = new ArrayList();
                    activity.companies.addAll(list);
                    activity.adapter = activity.new CompanyWheelAdapter();
                    activity.wheelView.setAdapter(activity.adapter);
                    activity.wheelView.setCurrentItem(activity.adapter.getCurPos(activity.defaultCompany));
                }
            } catch (Exception e) {
                LogUtil.e(activity.tag, e);
            }
        }
        activity.dismissProgressDlg();
    }
}
