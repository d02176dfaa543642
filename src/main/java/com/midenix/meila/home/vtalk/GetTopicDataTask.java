package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AuthList;
import com.midenix.meila.bean.ServerResult;

/**
 * Loads the user's bound share platforms for the writing screen, so the platform icons can show
 * which ones the topic will be shared to.
 */
class GetTopicDataTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiWriteHuatiActivity activity;

    GetTopicDataTask(HuatiWriteHuatiActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.getAuthList();
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        // On a failure or an empty answer, the old list and icons stay as they are and no message
        // is shown.
        if (result != null && result.ret == 0 && result.obj != null) {
            // The list is replaced before the icons are redrawn, because they are read from it.
            activity.openPlatformHelper.authList = (AuthList) result.obj;
            activity.refreshAuthIcons();
        }
    }
}
