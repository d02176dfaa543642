/*
 * Wraps a single AsyncTask that asks for the first page of courses and uses only its three tag
 * lists, obj4 to obj6, to fill the activity's three tag grids. load starts a task only when none
 * is pending or running. cancelAllTask cancels any running task and forgets it, so the next load
 * starts afresh. A progress dialog is shown when each load begins.
 */
package com.midenix.meila.home;

import android.os.AsyncTask;

import com.midenix.meila.adapter.TagGridAdapter;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.CourseTag;
import com.midenix.meila.bean.ServerResult;

import java.util.List;

/**
 * Loads the filter's three tag levels from the course list when the screen was opened without
 * them; one load at a time, cancelled when the screen goes.
 */
class FilterLoadTask {
    final HomeFilterActivity activity;
    /**
     * Null until the first load and after cancelAllTask.
     */
    private LoadTask task;

    FilterLoadTask(HomeFilterActivity activity) {
        this.activity = activity;
    }

    void load() {
        // A pending or running task turns repeat calls into no-ops. A finished task is replaced,
        // because an AsyncTask can execute only once.
        if (task == null || task.getStatus() == AsyncTask.Status.FINISHED) {
            task = new LoadTask();
            task.execute();
        }
    }

    void cancelAllTask() {
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            // cancel(true) may interrupt the background request. A cancelled task calls
            // onCancelled instead of onPostExecute.
            task.cancel(true);
        }
        task = null;
    }

    class LoadTask extends AsyncTask<Void, Void, ServerResult> {
        @Override
        protected void onPreExecute() {
            activity.showProgressDlg();
        }

        @Override
        protected ServerResult doInBackground(Void... params) {
            // Uses offset 0 and the activity's pageLimit; the course units in obj are not used.
            return ServerApi.getCourseList("", 0, activity.pageLimit);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void onPostExecute(ServerResult result) {
            activity.dismissProgressDlg();
            if (result != null && result.ret == 0) {
                fill(activity.selectedTags1, (List<CourseTag>) result.obj4, activity.tags1Adapter);
                fill(activity.selectedTags2, (List<CourseTag>) result.obj5, activity.tags2Adapter);
                fill(activity.selectedTags3, (List<CourseTag>) result.obj6, activity.tags3Adapter);
            }
            // Runs after both success and failure.
            activity.updateDividers();
        }

        private void fill(List<CourseTag> selected, List<CourseTag> tags, TagGridAdapter adapter) {
            // A null or empty level leaves that grid's earlier selection and data unchanged.
            if (tags != null && tags.size() > 0) {
                selected.clear();
                selected.addAll(tags);
                // The adapter gets the activity's own selected list, which was just refilled in
                // place.
                adapter.setDataList(selected);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
