/*
 * Sends a report to the server off the UI thread, then shows the result. doInBackground calls
 * ServerApi.jubao with the enum name of the listener's target type and its slug. onPostExecute
 * shows a toast and closes the progress dialog that the listener opened before execute.
 */
package com.midenix.meila.c2c.buyer;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ReportTask extends AsyncTask<Void, Void, ServerResult>
{
    final BuyerDiscussReportDialogListener listener;

    ReportTask(BuyerDiscussReportDialogListener listener)
    {
        this.listener= listener;
    }

    @Override
    protected void onPostExecute( ServerResult result )
    {
        // show result
        showJubaoResult( result );
    }

    @Override
    protected ServerResult doInBackground( Void... params )
    {
        return requestJubao( params );
    }

    protected ServerResult requestJubao( Void... params )
    {
        // name() sends the enum constant's identifier, for example "warediscuss" or
        // "warediscussreply".
        return ServerApi.jubao(listener.type.name(), listener.slug);
    }

    protected void showJubaoResult(ServerResult sr)
    {
        // Success requires a non-null result with ret equal to 0. Every other case, including a
        // null result, takes the failure path.
        if (sr != null && sr.ret == 0)
        {
            // 举报成功
            ToastUtil.displayToastWithImg( listener.fragment.activity, R.string.report_ok_tips );
        }
        else
        {
            // This default failure text is replaced by the server's msg when that message is
            // non-empty.
            String msg = "举报失败";
            if (sr != null && !TextUtils.isEmpty(sr.msg))
                msg = sr.msg;
            ToastUtil.displayToast( listener.fragment.activity, msg );
        }
        // Runs after both branches, so the progress dialog closes whether the report succeeded or
        // failed.
        listener.fragment.activity.dismissProgressDlg();
    }
}
