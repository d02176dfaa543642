/*
 * Calls ServerApi.setOauthEnable for one platform in the background. On the UI thread it then
 * dismisses the progress dialog. On success, the auth list entry and the share icon are updated to
 * the requested state. Otherwise, the server's message is shown, or the generic operation-failed
 * toast if there is none.
 */
package com.midenix.meila.mass.beautymakeup;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Turns sharing to a bound platform on (or off, as DisableShareTask) and, once the server agrees,
 * marks it so in the auth list and its icon.
 */
class EnableShareTask extends AsyncTask<Void, Void, ServerResult> {
    final MakeupPublishActivity activity;
    final String openType;
    final boolean enable;

    /**
     * The two-argument form always enables. DisableShareTask uses the three-argument form with
     * false.
     */
    EnableShareTask(MakeupPublishActivity activity, String openType) {
        this(activity, openType, true);
    }

    EnableShareTask(MakeupPublishActivity activity, String openType, boolean enable) {
        this.activity = activity;
        this.openType = openType;
        this.enable = enable;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.setOauthEnable(openType, enable);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The dialog is dismissed before branching, so it closes on success, on failure and on a
        // null result alike.
        activity.dismissProgressDlg();
        // Local state changes only when the server answers with ret 0. On any failure, the auth
        // list and icon keep their previous state.
        if (result != null && result.ret == 0) {
            activity.openPlatformHelper.authList.setAuthEnable(openType, enable);
            activity.setShareIcon(openType, enable);
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.operation_failed);
        }
    }
}
