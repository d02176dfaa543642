/*
 * Fetches the home page of the activity's userId off the main thread, stores it on the activity
 * and broadcasts it. A null, non-zero or empty result changes nothing. The task registers itself
 * with the activity's task helper as it is built.
 */
package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.UserHomepageInfo;

/**
 * Loads the shown user's home page and tells other screens about it.
 */
class LoadHomePageInfoTask extends AsyncTask<Void, Integer, ServerResult> {
    final UserInfoShow2Activity activity;

    LoadHomePageInfoTask(UserInfoShow2Activity activity) {
        this.activity = activity;
        // It is registered before execute runs, so it is tracked for its whole run.
        activity.taskHelper.add(this);
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getUserHomePageinfo(activity.userId);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && result.ret == 0 && result.obj != null) {
            activity.homepageInfo = (UserHomepageInfo) result.obj;
            activity.broadcastHomePageInfo();
        }
    }
}
