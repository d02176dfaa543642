/*
 * Reports one action on the current video to the server in the background. It sends the LoadPhase
 * constant's name with activity.videoSlug as read when the task runs. The result gets no handling
 * beyond AsyncTask's default.
 */
package com.midenix.meila.home.video;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;

class VideoDetailReportTask extends AsyncTask {

    final VideoDetailActivity activity;
    final VideoDetailActivity.LoadPhase action;

    VideoDetailReportTask(VideoDetailActivity activity, VideoDetailActivity.LoadPhase action) {
        super();
        this.activity = activity;
        this.action = action;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return requestReport();
    }

    @Override
    protected void onPostExecute(Object result) {
        handleReportResult((ServerResult) result);
    }

    protected ServerResult requestReport(Void... param) {
        return ServerApi.reportVideoAction(activity.videoSlug, action.name());
    }

    protected void handleReportResult(ServerResult ret) {
        super.onPostExecute(ret);
    }
}
