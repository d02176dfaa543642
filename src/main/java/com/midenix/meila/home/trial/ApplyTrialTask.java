/*
 * Submits a trial application in the background and handles the reply on the UI thread.
 * doInBackground collects the trial slug, the built answers, the passport checkbox state and the
 * address slug from the activity. onPostExecute resets the activity's address and upload state,
 * then either broadcasts success and leaves or shows an error toast.
 */
package com.midenix.meila.home.trial;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.menu.pushgudie.PushGuideManager;
import com.midenix.meila.util.ToastUtil;

class ApplyTrialTask extends AsyncTask<Void, Integer, ServerResult> {
    final TrialApplyActivity activity;

    ApplyTrialTask(TrialApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return applyTrial(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        handleApplyResult(result);
    }

    protected ServerResult applyTrial(Void[] params) {
        // Runs off the UI thread but still reads the checkbox and postAddr, and postAddr must be
        // non-null here or the slug access throws.
        return ServerApi.applyTrial(activity.trialSlug, activity.buildAnswers(),
                activity.usePassportCheck.isChecked(), activity.postAddr.slug);
    }

    protected void handleApplyResult(ServerResult result) {
        activity.addrLoaded = false;
        activity.dismissProgressDlg();
        activity.uploadState = 1;
        if (result != null) {
            if (result.ret == 0) {
                Intent i = new Intent("trial apply submit ok");
                i.putExtra("trial slug", activity.trialSlug);
                activity.sendBroadcast(i);
                activity.back();
                // The success toast is shown only when the push-guide check returns false, and the
                // soft keyboard is hidden either way.
                if (!PushGuideManager.getInstance()
                        .checkSencePushOpenAndGuide(activity.currentActivity, PushGuideManager.SenceType.TRIAL_FREE)) {
                    ToastUtil.displayToastWithImg(activity, result.msg);
                }
                ToastUtil.hideSoftInput(activity.currentActivity);
            } else {
                // A failed reply with an empty message falls back to the connect_time_out string,
                // the same text shown for a null result.
                ToastUtil.displayToast(activity.currentActivity,
                        TextUtils.isEmpty(result.msg) ?
                        activity.getResources().getString(R.string.connect_time_out)
                        : result.msg);
            }
        } else {
            ToastUtil.displayToast(activity.currentActivity, R.string.connect_time_out);
        }
    }
};
