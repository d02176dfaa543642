/*
 * Deletes one comment on the server off the main thread. It then closes the progress dialog and
 * either broadcasts the slug on success or shows the failure in a toast.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

/**
 * Deletes one's own comment; the deletion is told to the screens showing it, this one among them.
 */
class DeletePinglunTask extends AsyncTask<Void, Void, ServerResult> {
    final HuatiOtherUserPinglunListActivity activity;
    final String pinglunSlug;

    DeletePinglunTask(HuatiOtherUserPinglunListActivity activity, String pinglunSlug) {
        this.activity = activity;
        this.pinglunSlug = pinglunSlug;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return ServerApi.huatiPinglunDel(pinglunSlug);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        activity.dismissProgressDlg();
        // Only ret 0 counts as success. The slug goes in the "huati pinglun" extra, which
        // DeletePinglunReceiver reads to drop the row.
        if (result != null && result.ret == 0) {
            ToastUtil.displayToastWithImg(activity.currentActivity, activity.getString(R.string.huati_pinglun_delete_ok));
            Intent intent = new Intent("TopicDetailActivity.HuatiOtherUserPinglunListActivityION_DEL_HUATI_PINGLUN_OK");
            intent.putExtra("huati pinglun", pinglunSlug);
            activity.sendBroadcast(intent);
        } else {
            // A null result, or one with no message, shows only the failure text; otherwise the
            // server's message follows on a new line.
            ToastUtil.displayToast(activity.currentActivity, activity.getString(R.string.huati_pinglun_delete_failed) + (result != null && result.msg != null ? "\n" + result.msg : ""));
        }
    }
}
