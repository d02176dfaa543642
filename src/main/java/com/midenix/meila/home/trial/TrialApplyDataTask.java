/*
 * Loads the question list and trial details for the apply form in the background, keeping a
 * progress dialog up meanwhile. On success, questions from obj are appended and rendered, and obj2
 * becomes the trial whose passport section is then rendered. Either part is skipped when it is
 * absent.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.TrialApplyFreetry;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class TrialApplyDataTask extends AsyncTask<Void, Integer, ServerResult> {
    final TrialApplyActivity activity;

    TrialApplyDataTask(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        activity.currentActivity.showProgressDlg();
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestTrialApply(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleApplyData(result);
    }

    protected ServerResult requestTrialApply(Void... params) {
        return ServerApi.getTrialApplyData(activity.trialSlug);
    }

    protected void handleApplyData(ServerResult result) {
        activity.dismissProgressDlg();
        if (result != null && result.ret == 0) {
            if (result.obj != null) {
                // Raw cast that assumes obj is a List of questions. The elements are appended
                // without clearing, so a second run adds them again.
                List list = (List) result.obj;
                if (list != null && list.size() > 0)
                {
                    activity.questions.addAll(list);
                    activity.renderQuestions();
                }
            }

            if (result.obj2 != null) {
                activity.trial = (TrialApplyFreetry) (result.obj2);
                activity.renderPassport();
            }
        } else if (result != null && !TextUtils.isEmpty(result.msg)) {
            ToastUtil.displayToast(activity.currentActivity, result.msg);
        }
    }
};
