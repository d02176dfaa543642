/*
 * Sends the user's score for one photo to the server off the UI thread. A progress dialog is shown
 * from onPreExecute until handleSubmitResult dismisses it. The reply chooses which toast is shown.
 * On success the activity broadcasts the updated photo and closes.
 */
package com.midenix.meila.home.show;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShowPhoto;
import com.midenix.meila.util.ToastUtil;

class ScoreSubmitTask extends AsyncTask<Void, Void, ServerResult> {
    final GradeActivity activity;

    ScoreSubmitTask(GradeActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return submitScore(params);
    }

    protected ServerResult submitScore(Void... params) {
        return ServerApi.addShowPicScore(activity.photoSlug, activity.scoreCount);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleSubmitResult(result);
    }

    protected void handleSubmitResult(ServerResult result) {
        activity.dismissProgressDlg();
        // When the reply has a message, a score of 100 with ret 0 shows the full-score tip.
        // Otherwise the server's message is shown unless it equals the fixed success text. A null
        // reply or an empty message shows the failure tip.
        if (result != null && !TextUtils.isEmpty(result.msg)) {
            if (activity.scoreCount == 100 && result.ret == 0) {
                ToastUtil.displayToast(activity.currentActivity, activity.getResources().getString(R.string.beauty_show_full_score_tips));
            } else if (!result.msg.equalsIgnoreCase("操作成功")) {
                ToastUtil.displayToast(activity.currentActivity, result.msg);
            }
        } else {
            ToastUtil.displayToast(activity.currentActivity, activity.getResources().getString(R.string.beauty_show_grade_fail_tips));
        }

        // Success depends on ret alone, so a ret of 0 still broadcasts and closes even when the
        // message was empty and the failure tip was shown.
        if (result != null && result.ret == 0) {
            ShowPhoto photo = null;
            // obj is used only when it is a ShowPhoto, so sendReadyBroadcast can receive null.
            if (result.obj != null && result.obj instanceof ShowPhoto) {
                photo = (ShowPhoto) result.obj;
            }
            activity.sendReadyBroadcast(photo);
            activity.back();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        activity.showProgressDlg();
    }
}
