package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Turns sharing to a bound platform on (or off, as delAuth) for the group post and, once the server agrees, marks
 * it so in the auth list and its icon.
 */
class addAuth extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiWithMassActivity activity;
    final String authType;
    final boolean enable;

    addAuth(HuatiWriteHuatiWithMassActivity activity, String authType) {
        this(activity, authType, true);
    }

    addAuth(HuatiWriteHuatiWithMassActivity activity, String authType, boolean enable) {
        this.activity = activity;
        this.authType = authType;
        this.enable = enable;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.setOauthEnable(authType, enable);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The progress dialog goes away whatever the answer.
        activity.dismissProgressDlg();
        // Only ret 0 counts as agreement; the list and the icon change then, never before.
        if (result != null && result.ret == 0) {
            activity.openPlatformHelper.authList.setAuthEnable(authType, enable);
            activity.setAuthImageState(authType, enable);
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.operation_failed);
        }
    }
}
