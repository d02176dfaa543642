package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Turns sharing to a bound platform off and, once the server agrees, marks it so in the auth list and its icon.
 */
class DisableAuthTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiActivity activity;
    final String authType;

    DisableAuthTask(HuatiWriteHuatiActivity activity, String authType) {
        this.activity = activity;
        this.authType = authType;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.setOauthEnable(authType, false);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            activity.openPlatformHelper.authList.setAuthEnable(authType, false);
            activity.setAuthIcon(authType, false);
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.operation_failed);
        }
    }
}
