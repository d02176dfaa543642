/*
 * Fetches the user's info counters off the main thread. On the UI thread, a successful result is
 * copied into the application's shared counter object, saved, and the activity's counts are
 * redrawn. A failed or empty result changes nothing, not even loadStarted.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserInfoNums;

class UserInfoNumsTask extends AsyncTask<Void, Void, ServerResult> {
    final HomeFragmentActivity activity;

    UserInfoNumsTask(HomeFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return fetchUserInfoNums(params);
    }

    protected ServerResult fetchUserInfoNums(Void... params) {
        return ServerApi.getUserInfoCounter();
    }

    @Override
    protected void onPostExecute(ServerResult sr) {
        handleUserInfoNums(sr);
    }

    protected void handleUserInfoNums(ServerResult sr) {
        // Success means a non-null result with ret 0 and a non-null object; fromCache is passed to
        // refreshNums unchanged.
        if (sr != null && sr.ret == 0 && sr.obj != null) {
            activity.loadStarted = false;
            UserInfoNums userInfoNums = (UserInfoNums) sr.obj;
            activity.app.userInfoNums.copy(userInfoNums);
            if (activity.app.userInfoNums != null) {
                UserInfoNums.saveNum(activity.app.userInfoNums);
            }
            activity.refreshNums(sr.fromCache);
        }
    }
}
