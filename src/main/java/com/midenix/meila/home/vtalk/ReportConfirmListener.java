/*
 * On confirm, opens a progress dialog and posts the report in a one-off AsyncTask, sending the
 * ReportType's name() together with the slug. The result closes the dialog; ret 0 shows the
 * success toast, and any other result shows the server's msg or else a fixed failure text.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Reports the topic, a comment or a reply, once confirmed.
 */
class ReportConfirmListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;
    final HuatiPinglunDetailActivity.ReportType type;
    final String slug;

    ReportConfirmListener(HuatiOtherUserPinglunListActivity activity, HuatiPinglunDetailActivity.ReportType type, String slug) {
        this.activity = activity;
        this.type = type;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.showProgressDlg(activity.getString(R.string.jubao_ing), false);
        new AsyncTask<Void, Void, ServerResult>() {
            @Override
            protected ServerResult doInBackground(Void... params) {
                // type.name() is sent as is, so renaming a ReportType constant changes what the
                // server receives.
                return ServerApi.jubao(type.name(), slug);
            }

            @Override
            protected void onPostExecute(ServerResult result) {
                activity.dismissProgressDlg();
                // A null result and a nonzero ret both take the failure branch.
                if (result != null && result.ret == 0)
                    ToastUtil.displayToastWithImg(activity.currentActivity, R.string.report_ok_tips);
                else
                    ToastUtil.displayToast(activity.currentActivity, result != null && !TextUtils.isEmpty(result.msg) ? result.msg : "\u4E3E\u62A5\u5931\u8D25");
            }
        }.execute();
    }
}
