/*
 * Sends a report off the main thread and shows the outcome. doInBackground calls ServerApi.jubao
 * with the owner's comment type enum name and content, and onPostExecute turns the ServerResult
 * into a toast on the main thread. Every result path then dismisses the progress dialog that
 * ReportConfirmListener opened.
 */
package com.midenix.meila.adapter;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ReportTask extends AsyncTask<Void, Void, ServerResult> {
    final ReportConfirmListener owner;

    ReportTask(ReportConfirmListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return doReport(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        showReportResult(result);
    }

    protected ServerResult doReport(Void... params) {
        ServerResult ret = ServerApi.jubao(owner.commentType.name(), owner.content);
        return ret;
    }

    protected void showReportResult(ServerResult sr) {
        // A null result or a nonzero ret counts as failure: the server's msg is shown if it is
        // non-empty, otherwise the fixed failure text. Only ret 0 gives the image toast.
        if (sr == null || sr.ret != 0)
            ToastUtil.displayToast(owner.adapter.activity, sr == null || TextUtils.isEmpty(sr.msg) ? "举报失败" : sr.msg);
        else
            ToastUtil.displayToastWithImg(owner.adapter.activity, R.string.report_ok_tips);
        owner.adapter.activity.dismissProgressDlg();
    }
}
