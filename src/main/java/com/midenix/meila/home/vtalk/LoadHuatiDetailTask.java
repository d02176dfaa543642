package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.AuthList;

/**
 * Loads the accounts one can share the topic to, once: a list already held is kept.
 */
class LoadHuatiDetailTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiDetailActivity activity;

    LoadHuatiDetailTask(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        AuthList held = activity.openPlatformHelper.authList;
        return held == null || !held.hasAuthList() ? ServerApi.getAuthList() : null;
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        if (result != null && result.ret == 0)
            activity.openPlatformHelper.authList = (AuthList) result.obj;
    }
}
