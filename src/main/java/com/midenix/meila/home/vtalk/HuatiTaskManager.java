package com.midenix.meila.home.vtalk;

import android.os.AsyncTask;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

/**
 * Runs the old topic page's deletion of its topic, one at a time: the author deletes it, a group
 * admin takes it out of the group. The result goes back to the page; leaving the page cancels a
 * deletion still running.
 */
class HuatiTaskManager {
    final HuatiDetailActivity activity;
    private DeleteTask deleteTask;

    HuatiTaskManager(HuatiDetailActivity activity) {
        this.activity = activity;
    }

    void deleteHuati(String slug, boolean byCircleAdmin) {
        // While a deletion is running, further calls do nothing, so a repeated confirm sends one
        // request.
        if (deleteTask != null)
            return;
        activity.showProgressDlg();
        deleteTask = new DeleteTask(slug, byCircleAdmin);
        deleteTask.execute();
    }

    void cancelAllTask() {
        // A cancelled AsyncTask does not reach onPostExecute, so a page that has been left gets no
        // result.
        if (deleteTask != null && deleteTask.getStatus() != AsyncTask.Status.FINISHED)
            deleteTask.cancel(true);
        // Cleared even when the task had finished, so a later deleteHuati can start.
        deleteTask = null;
    }

    class DeleteTask extends AsyncTask<Void, Void, ServerResult> {
        final String slug;
        final boolean byCircleAdmin;

        DeleteTask(String slug, boolean byCircleAdmin) {
            this.slug = slug;
            this.byCircleAdmin = byCircleAdmin;
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // true picks the group removal; false picks the author's own delete.
            return byCircleAdmin ? ServerApi.massDeleteTopic(slug) : ServerApi.huatiDel(slug);
        }

        @Override
        protected void onPostExecute(ServerResult result) {
            // Cleared before the page hears the result, so the page may start another deletion
            // from there.
            deleteTask = null;
            activity.onDeleteHuatiResult(result, slug);
        }
    }
}
