package com.midenix.meila.mass.beautymakeup;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Binds a platform the user has just authorized to the account; on success the platform counts
 * as on and not expired, and its icon lights up.
 */
class AddAuthTask extends AsyncTask<Void, Void, ServerResult> {
    final MakeupPublishActivity activity;
    final String token;
    final String openId;
    final long expires;
    final String openType;

    AddAuthTask(MakeupPublishActivity activity, String token, String openId, long expires, String openType) {
        this.activity = activity;
        this.token = token;
        this.openId = openId;
        this.expires = expires;
        this.openType = openType;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.addOauth(token, openId, expires, openType);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Only ret 0 changes anything; a failure shows nothing and leaves the icon as it was.
        if (result != null && result.ret == 0) {
            // The auth list may not be loaded yet; the icon is lit either way.
            if (activity.openPlatformHelper.authList != null) {
                activity.openPlatformHelper.authList.setAuthEnable(openType, true);
                activity.openPlatformHelper.authList.setAuthExpire(openType, false);
            }
            activity.setShareIcon(openType, true);
        }
    }
}
