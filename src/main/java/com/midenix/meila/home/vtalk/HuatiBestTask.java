/*
 * Marks the activity's current huati as best on the server off the main thread. On ret 0 it sets
 * huati.is_best, swaps in a rebuilt best button through changeButtonStatus and shows a toast.
 * loadingMore is reset to false both after a result and on cancellation.
 */
package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;

import com.midenix.meila.discovery.TopicBestApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class HuatiBestTask extends AsyncTask<Void, Void, ServerResult> {
    private final TopicDetailActivity activity;

    HuatiBestTask(TopicDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadBest(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onBestResult(result);
    }

    protected ServerResult loadBest(Void... params) {
        // Runs on the background thread and reads activity.huati.slug, so huati must be non-null
        // when the task executes.
        return TopicBestApi.doTopicBest(activity.huati.slug);
    }

    protected void onBestResult(ServerResult result) {
        // The toast shows only when the server took the mark.
        super.onPostExecute(result);
        // A null result or a nonzero ret leaves is_best and the button unchanged.
        if (result != null) {
            if (result.ret == 0) {
                activity.huati.is_best = true;
                activity.changeButtonStatus(activity.buildBestItem(activity.huati));
                ToastUtil.displayToastNormal(activity.currentActivity, "已加精!");
            }
        }

        activity.loadingMore = false;
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

        activity.loadingMore = false;
    }
}
