package com.midenix.meila.user;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CheckVersion;
import com.midenix.meila.bean.ServerResult;

/**
 * Asynchronously fetches the latest app version and, when the request
 * succeeds, stores it on the activity's {@code versionInfo} field; then asks
 * the activity's {@code updateVersionCell} step to refresh the UI.
 */
class CheckVersionTask extends AsyncTask<Void, Void, ServerResult> {

    final SettingActivityBase activity;
    final boolean showDialog;

    CheckVersionTask(SettingActivityBase activity, boolean showDialog) {
        this.activity = activity;
        this.showDialog = showDialog;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        // Runs off the main thread.
        return ServerApi.getNewVersion(false);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        // On failure the previous versionInfo is kept, and the cell is still refreshed.
        if (result != null && result.ret == 0) {
            activity.versionInfo = (CheckVersion) result.obj;
        }
        // Cleared before updateVersionCell so a new check can start again from that step.
        activity.versionChecking = false;
        activity.updateVersionCell(showDialog);
    }
}
