/*
 * Deletes the huati named by activity.huatiSlug on a background thread and reports the outcome on
 * the main thread. On ret 0 it shows a success toast, broadcasts the huati under the
 * ACTION_DEL_HUATI_OK action string and leaves the page through back(); on any other ret or a null
 * result it toasts the failure text.
 */
package com.midenix.meila.home.vtalk;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class HuatiDeleteTask extends AsyncTask<Void, Void, ServerResult> {
    private final HuatiDeleteDialogListener outer;

    HuatiDeleteTask(HuatiDeleteDialogListener huatiDeleteDialogListener) {
        outer = huatiDeleteDialogListener;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return deleteHuati(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onDeleteResult(result);
    }

    protected ServerResult deleteHuati(Void... params) {
        return ServerApi.huatiDel(outer.activity.huatiSlug);
    }

    protected void onDeleteResult(ServerResult result) {
        // Reset before the result is examined so every outcome clears the flag and the progress
        // dialog.
        outer.activity.deletingHuati = false;
        outer.activity.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                String msg = outer.activity.getResources().getString(R.string.huati_delete_ok);
                ToastUtil.displayToastWithImg(outer.activity.currentActivity, msg);

                // 发送广播
                Intent intent = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_OK");
                intent.putExtra("huati", outer.activity.huati);
                outer.activity.sendBroadcast(intent);

                outer.activity.back();
            } else {
                // The server's msg is appended on a second line after the generic failure text.
                String msg = outer.activity.getResources().getString(R.string.huati_delete_failed) + "\n" + result.msg;
                ToastUtil.displayToast(outer.activity.currentActivity, msg);
            }
        } else {
            // A null result carries no server message, so only the generic text is shown.
            String msg = outer.activity.getResources().getString(R.string.huati_delete_failed);
            ToastUtil.displayToast(outer.activity.currentActivity, msg);
        }
    }
}
