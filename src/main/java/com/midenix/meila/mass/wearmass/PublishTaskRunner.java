/*
 * A running flag guards purchase uploads. upLoadBbuyInfo starts a task for
 * activity.selectedPurchase only while the flag is clear. The flag is cleared by onCancelled, by
 * cancelAllTask and by setUpLoadBbuyInfoRunning.
 */
package com.midenix.meila.mass.wearmass;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Sends the purchases up one at a time (a second start while one runs is ignored) and cancels the
 * running one when the screen goes.
 */
class PublishTaskRunner {
    final WearPublishActivity activity;
    private UpLoadBbuyInfoTask upLoadBbuyInfoTask;
    private boolean upLoadBbuyInfoRunning = false;

    PublishTaskRunner(WearPublishActivity activity) {
        this.activity = activity;
    }

    void setUpLoadBbuyInfoRunning(boolean running) {
        upLoadBbuyInfoRunning = running;
    }

    void upLoadBbuyInfo() {
        if (upLoadBbuyInfoRunning)
            return;
        // The flag is set before execute, so a second call during the upload returns at the check
        // above.
        upLoadBbuyInfoRunning = true;
        upLoadBbuyInfoTask = new UpLoadBbuyInfoTask();
        upLoadBbuyInfoTask.execute();
    }

    void cancelAllTask() {
        if (upLoadBbuyInfoTask != null && upLoadBbuyInfoTask.getStatus() != AsyncTask.Status.FINISHED)
            upLoadBbuyInfoTask.cancel(true);
        upLoadBbuyInfoRunning = false;
    }

    private class UpLoadBbuyInfoTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.addBuyInfo(activity.selectedPurchase);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // The flag is not cleared here, unlike in onCancelled. The result goes to the activity
            // unchanged, null included.
            activity.onUpLoadBbuyInfoTaskComplete(result);
        }

        @Override
        protected void onCancelled() {
            upLoadBbuyInfoRunning = false;
        }
    }
}
