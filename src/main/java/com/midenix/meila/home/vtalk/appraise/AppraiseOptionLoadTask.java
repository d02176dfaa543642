/*
 * Fetches one appraise option by the activity's optionSlug on a background thread, then on the UI
 * thread stores it in activity.option and asks the activity to show it. The progress dialog the
 * activity shows before the load is closed when the task finishes.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AppraiseOption;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;

class AppraiseOptionLoadTask extends AsyncTask<Void, Void, ServerResult> {
    AppraiseOptionActivity activity;

    AppraiseOptionLoadTask(AppraiseOptionActivity activity){
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return loadAppraiseOption(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onAppraiseOptionLoaded(result);
    }

    protected ServerResult loadAppraiseOption(Void... params){
        return ServerApi.getAppraiseOption(activity.optionSlug);
    }

    protected void onAppraiseOptionLoaded(ServerResult result){
        // A null result, or an obj that is not an AppraiseOption, throws before the assignment, so
        // activity.option keeps its old value and the error is only logged.
        try {
            activity.option = (AppraiseOption) result.obj;
            activity.showOption();
        } catch (Exception e) {
                LogUtil.e(activity.tag, e);
        }
        // Runs outside the try, so the progress dialog is dismissed on success and on failure.
        activity.dismissProgressDlg();
    }
}
