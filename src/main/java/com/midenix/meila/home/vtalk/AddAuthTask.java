package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Binds a platform the user has just authorized to the account; on success the platform counts
 * as on and not expired, and its icon lights up.
 */
class AddAuthTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiActivity activity;
    final String authType;
    final String accessToken;
    final long expires;
    final String openId;

    AddAuthTask(HuatiWriteHuatiActivity activity, String authType, String accessToken, long expires, String openId) {
        this.activity = activity;
        this.authType = authType;
        this.accessToken = accessToken;
        this.expires = expires;
        this.openId = openId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // expires is sent as given; only the server's result decides whether the binding
        // succeeded.
        return ServerApi.addOauth(accessToken, openId, expires, authType);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // On failure nothing changes and no message is shown.
        if (result != null && result.ret == 0) {
            // The local list may not be loaded yet; the icon is lit even then.
            if (activity.openPlatformHelper.authList != null) {
                activity.openPlatformHelper.authList.setAuthEnable(authType, true);
                activity.openPlatformHelper.authList.setAuthExpire(authType, false);
            }
            activity.setAuthIcon(authType, true);
        }
    }
}
