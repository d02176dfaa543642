package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Posts a newly acquired OAuth token to the server and, when the response is
 * successful, marks the platform's auth as enabled and not expired.
 */
class AddOauthTask extends AsyncTask<Void, Void, ServerResult> {

    final SettingActivityBase activity;
    final String token;
    final String openId;
    final long expireTime;
    final String platform;

    AddOauthTask(SettingActivityBase activity,
                 String token, String openId, long expireTime, String platform) {
        this.activity = activity;
        this.token = token;
        this.openId = openId;
        this.expireTime = expireTime;
        this.platform = platform;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Runs off the main thread; a null result means the request failed.
        return ServerApi.addOauth(token, openId, expireTime, platform);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // The store may be null, and then the server-side bind succeeds without the local flags
        // changing.
        if (result != null && result.ret == 0
                && activity.openPlatformHelper.authList != null) {
            activity.openPlatformHelper.authList.setAuthEnable(platform, true);
            activity.openPlatformHelper.authList.setAuthExpire(platform, false);
        }
    }
}
