/*
 * Runs a device check-in request off the main thread for UserNotLoginActivity, with a progress
 * dialog shown before the request and dismissed after it. A ret of 0 opens the activity's web
 * view, and any other result shows its msg in a centered toast.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class DeviceCheckinTask extends AsyncTask<Void, Void, ServerResult> {

    final UserNotLoginActivity activity;
    DeviceCheckinTask(UserNotLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.showProgressDlg();
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        ServerResult sr;
        try {
            sr = ServerApi.checkinForDevice();
        } catch (Exception e) {
            sr = new ServerResult();
        }
        return sr;
    }

    @Override
    protected void onPostExecute(ServerResult sr) {
        showCheckinResult(sr);
    }

    protected void showCheckinResult(ServerResult sr) {
        activity.dismissProgressDlg();
        if (sr != null) {
            if (sr.ret == 0) {
                activity.jumpToWebView();
            } else {
                // The "" + prefix turns a null msg into the text "null" instead of passing null to
                // the toast.
                ToastUtil.displayToastCenter(activity.currentActivity, "" + sr.msg);
            }
        }
    }
}
