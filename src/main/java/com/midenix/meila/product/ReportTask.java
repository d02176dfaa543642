/*
 * Runs one report request off the UI thread. The progress dialog opens in onPreExecute, and
 * requestReport calls the server in doInBackground. Back on the UI thread, showReportResult shows
 * a toast for the outcome and closes the dialog.
 */
package com.midenix.meila.product;

import com.midenix.meila.menu.BaseActivityGroup;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * Sends a report for one slug, showing a progress dialog while it runs and a toast with the
 * outcome.
 */
class ReportTask extends AsyncTask<Void, Object, Object>
{
    final private BaseActivityGroup activity;
    private String slug;

    ReportTask(BaseActivityGroup activity, String slug)
    {
        this.activity = activity;
        this.slug=slug;
    }


    @Override
    protected Object doInBackground(Void... params)
    {
        return requestReport(params);
    }

    @Override
    protected void onPostExecute(Object result)
    {
        showReportResult((ServerResult)result);
    }

    @Override
    protected void onPreExecute()
    {
        // Shown before the background work begins, so the dialog is up for the whole request.
        activity.showProgressDlg();
        super.onPreExecute();
    }

    //--------------------------------------------------------------------------
    // requestReport functions

    protected ServerResult requestReport(Void... params)
    {
        // Any exception is logged and leaves the result null, which showReportResult shows as a
        // failure.
        ServerResult result = null;
        try{
            // The report type is fixed to product comments for every caller, whichever activity
            // started the task.
            result = ServerApi.jubao("productcomment", slug);
        }catch(Exception ex){
            LogUtil.e("ProductRelatedTopicActivity", ex.getMessage());
        }

        return result;
    }

    protected void showReportResult(ServerResult result)
    {
        if(result!=null){
            // A ret of 0 means success. Any other code shows the server's message when it has one,
            // and a fixed failure text otherwise.
            if(result.ret == 0){
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.report_ok_tips);
            }else{
                if(!TextUtils.isEmpty(result.msg)){
                    ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
                }else{
                    ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
                }
            }
        }else{
            ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
        }
        // Dismissed on every path after the toast, pairing with the showProgressDlg call in
        // onPreExecute.
        activity.dismissProgressDlg();
    }

}
