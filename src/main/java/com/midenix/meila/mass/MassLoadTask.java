/*
 * Loads the group home through ServerApi.getMasses() and passes the result to
 * activity.handleResult. The activity's loading flag is shared with the task: load() sets it and
 * the task clears it when it finishes, so at most one load runs at a time. cancelAllTask() stops a
 * running load and clears the flag.
 */
package com.midenix.meila.mass;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Loads the group home (banners and followed groups), one load at a time, and cancels it when the
 * screen goes.
 */
class MassLoadTask {
    final MassHomeActivity activity;
    private LoadTask loadTask;

    MassLoadTask(MassHomeActivity activity) {
        this.activity = activity;
    }

    void load() {
        // A call made while a load is in progress is dropped, not queued.
        if (activity.loading)
            return;
        activity.loading = true;
        loadTask = new LoadTask();
        loadTask.execute();
    }

    void cancelAllTask() {
        if (loadTask != null && loadTask.getStatus() != AsyncTask.Status.FINISHED)
            loadTask.cancel(true);
        // The flag is cleared even if no task ran, because a cancelled task may not reach
        // onPostExecute to clear it.
        activity.loading = false;
    }

    private class LoadTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected ServerResult doInBackground(Void... params) {
            return ServerApi.getMasses();
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            activity.loading = false;
            activity.handleResult(result, false);
        }
    }
}
