package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.openplatform.MyOauthActivity;

/**
 * Loads the accounts a screen can share to, before it shares, once: a list already held is kept.
 */
class ShareTask extends AsyncTask<Void, Void, ServerResult> {
    final MyOauthActivity activity;

    ShareTask(MyOauthActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        AuthList held = activity.openPlatformHelper.authList;
        // Returning null when a list is already held skips the request. onPostExecute then leaves
        // the held list as it is.
        return held == null || !held.hasAuthList() ? ServerApi.getAuthList() : null;
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // Only a successful answer sets the list. After a failure the next share asks again.
        if (result != null && result.ret == 0)
            activity.openPlatformHelper.authList = (AuthList) result.obj;
    }
}
