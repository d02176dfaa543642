/*
 * Fetches the appraisal detail for activity.slug off the main thread through
 * ServerApi.getAppraiseDetail. On the main thread, showResult stores it on the activity and calls
 * getShareBar to render it.
 */
package com.midenix.meila.home.vtalk.appraise;

import android.os.AsyncTask;

import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.AppraiseDetail;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.bean.ShareParams;
import com.midenix.meila.util.LogUtil;

class AppraiseDetailTask extends AsyncTask<Void, Void, ServerResult>
{
    final AppraiseDetailActivity activity;

    AppraiseDetailTask(AppraiseDetailActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    protected ServerResult doInBackground(Void... params)
    {
        return fetchDetail(params);
    }

    @Override
    protected void onPostExecute(ServerResult result)
    {
        showResult(result);
    }

    protected ServerResult fetchDetail(Void... params)
    {
        return ServerApi.getAppraiseDetail(activity.slug);
    }

    protected void showResult(ServerResult result)
    {
        try
        {
            // Server share params replace the activity's only on success with a non-null obj2,
            // while the detail is taken from obj without checking ret.
            if (result != null && result.ret == 0 && result.obj2 != null)
            {
                activity.shareParams = (ShareParams) result.obj2;
            }
            activity.detail = (AppraiseDetail) result.obj;
            activity.getShareBar();
        }
        catch (Exception e)
        {
            LogUtil.e(activity.logTag, e);
        }
        // This call sits outside the try, so the dialog opened by loadDetail closes even when
        // rendering throws.
        activity.dismissProgressDlg();
    }
}
