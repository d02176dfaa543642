/*
 * Sends a report through ServerApi.jubao using the type name and text held on the dialog listener,
 * then toasts success or failure and dismisses the progress dialog on the activity's
 * currentActivity. The raw AsyncTask signatures are bridged: doInBackground delegates to
 * sendReport, and onPostExecute casts the result back to ServerResult. It dismisses a progress
 * dialog it never shows itself.
 */
package com.midenix.meila.c2c.buyer;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Posts a report for the holder's type and text off the UI thread, then shows the outcome on the
 * UI thread.
 */
class ReplyReportTask extends AsyncTask {
    final BuyerReplyReportDialogListener holder;

    ReplyReportTask(BuyerReplyReportDialogListener holder) {
        this.holder = holder;
    }

    @Override
    protected void onPostExecute(Object result) {
        // result is whatever doInBackground returned, so a null from the server call reaches
        // showReportResult and counts as failure.
        showReportResult((ServerResult) result);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return sendReport((Void[]) params);
    }

    protected ServerResult sendReport(Void... param) {
        // holder.type must be non-null, and its name() string is sent as the report type.
        return ServerApi.jubao(this.holder.type.name(), this.holder.text);
    }

    protected void showReportResult(ServerResult serverResult) {
        // Default failure text, kept when the server gives no message.
        String message = "举报失败";
        // A null result or a nonzero ret counts as failure. The server's msg replaces the default
        // text only when it is non-empty.
        if (serverResult == null || serverResult.ret != 0) {
            if (serverResult != null && !TextUtils.isEmpty(serverResult.msg)) {
                message = serverResult.msg;
            }
            ToastUtil.displayToast(this.holder.activity.currentActivity, message);
        } else {
            // Success shows the report_ok_tips string resource through the image toast.
            ToastUtil.displayToastWithImg(this.holder.activity.currentActivity, R.string.report_ok_tips);
        }
        // The progress dialog is dismissed on success and on failure alike.
        this.holder.activity.currentActivity.dismissProgressDlg();
    }
}
