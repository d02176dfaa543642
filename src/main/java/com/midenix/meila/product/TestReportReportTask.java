/*
 * Reports one product comment to the server and tells the user how it went. onPreExecute shows the
 * activity's progress dialog on the UI thread, and doInBackground calls submitReport off the UI
 * thread. onPostExecute then casts the returned value back to ServerResult and hands it to
 * showReportResult, which shows a toast and closes the dialog. The activity is held for its
 * progress dialog and for its currentActivity, which every toast is shown on.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

/**
 * Submits a report for one product comment in the background and shows the outcome.
 */
class TestReportReportTask extends AsyncTask
{
    final ProductTestReportActivity activity;
    final String slug;
    TestReportReportTask(ProductTestReportActivity activity,String slug){
        this.activity = activity;
        this.slug = slug;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        // submitReport's varargs are left empty because the slug comes from the field. Only the
        // API call and the logging run on this background thread; all UI work waits for
        // onPostExecute.
        return submitReport();
    }

    @Override
    protected void onPostExecute(Object result) {
        // The cast holds because doInBackground only ever returns what submitReport gives, which
        // is a ServerResult or null.
        showReportResult((ServerResult) result);
    }

    @Override
    protected void onPreExecute() {
        // The progress dialog is shown before the background work starts and closed in
        // showReportResult.
        activity.showProgressDlg();
        super.onPreExecute();
    }

    protected ServerResult submitReport(Void... params) {
        ServerResult result = null;
        // A failure is logged and yields null, which shows the generic failure toast.
        try {
            result = ServerApi.jubao("productcomment", slug);
        } catch (Exception e) {
            LogUtil.e("ProductTestReportActivity", e.getMessage());
        }
        return result;
    }

    protected void showReportResult(ServerResult result) {
        if (result != null) {
            // ret 0 means success; otherwise the server message is shown, or a default failure
            // text if it is empty.
            if (result.ret == 0)
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.report_ok_tips);
            else {
                if (!TextUtils.isEmpty(result.msg))
                    ToastUtil.displayToastCenter(activity.currentActivity, result.msg);
                else
                    ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
            }
        } else
            ToastUtil.displayToastCenter(activity.currentActivity, "举报失败");
        // The dialog is dismissed on every path, success or failure.
        activity.dismissProgressDlg();
    }
}
