/*
 * Fetches the detail of the trial named by the activity's trialSlug. On the UI thread it stores
 * that trial and any share parameters on the detail activity and renders the trial. A failed
 * request keeps whatever trial the activity already held, and the screen closes if the activity
 * ends up with no trial or one without a slug.
 */
package com.midenix.meila.home.trial;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.bean.Trial;

class TrialDetailLoadTask extends AsyncTask<Void, Void, ServerResult>
{
    final TrialDetailActivity activity;

    TrialDetailLoadTask(TrialDetailActivity act)
    {
        this.activity = act;
    }

    @Override
    protected ServerResult doInBackground(Void... noParams)
    {
        return fetchTrialDetail(noParams);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        onDetailLoaded(result);
    }

    protected ServerResult fetchTrialDetail(Void... params)
    {
        return ServerApi.getTrialDetail(activity.trialSlug);
    }

    protected void onDetailLoaded(ServerResult result)
    {
        if (result != null && result.ret == 0)
        {
            // Only a Trial payload replaces activity.trial; a null or different payload leaves the
            // previous trial in place.
            if (result.obj != null && (result.obj instanceof Trial))
            {
                activity.trial = (Trial) result.obj;
                activity.renderTrial();
                
                if (activity.trial.is_finish)
                {
                    // A finished trial lists its applied users as soon as the detail arrives.
                    activity.loadAppliedUsers();
                }

                // Called with is_finish, so auto-load of more applied users is set by whether the
                // trial has finished.
                activity.userListView.onAutoLoadComplete( activity.trial.is_finish);
            }
            if (result.obj2 != null && (result.obj2 instanceof ShareParams))
            {
                // Share parameters arrive in the result's second slot and are kept only when they
                // have the expected type; otherwise the earlier value stays.
                activity.shareParams = (ShareParams) result.obj2;
            }
        }
        // The dialog is dismissed on every path, before the exit check below.
        activity.dismissProgressDlg();
        
        // This also covers a first load that failed, where trial stays null and the screen closes.
        if (activity.trial == null || TextUtils.isEmpty(activity.trial.slug))
        {
            // 没有获取到试用详情, 结束页面
            activity.back();
        }
    }
}
