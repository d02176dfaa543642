/*
 * Runs ServerApi.addOauth off the UI thread with the token, openId, expiry and platform type given
 * at construction. On the UI thread it then records the result. On success, the platform is marked
 * enabled and not expired in openPlatformHelper.authList, and setAuthImageState lights its icon.
 * Any failure, including a null result, is silent: no toast and no state change.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Binds a platform the user has just authorized to the account; on success it counts as on and
 * not expired, and its icon lights up.
 */
class addAuthForUser extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiWithMassActivity activity;
    final String authType;
    final String token;
    final long expires;
    final String openId;

    addAuthForUser(HuatiWriteHuatiWithMassActivity activity, String authType, String token, long expires, String openId) {
        this.activity = activity;
        this.authType = authType;
        this.token = token;
        this.expires = expires;
        this.openId = openId;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.addOauth(token, openId, expires, authType);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && result.ret == 0) {
            // The auth list may still be null. In that case only the icon is updated, and the list
            // is left for whatever loads it later.
            if (activity.openPlatformHelper.authList != null) {
                activity.openPlatformHelper.authList.setAuthEnable(authType, true);
                activity.openPlatformHelper.authList.setAuthExpire(authType, false);
            }
            activity.setAuthImageState(authType, true);
        }
    }
}
