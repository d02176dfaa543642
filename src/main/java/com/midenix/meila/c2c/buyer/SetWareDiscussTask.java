/*
 * Sends the buyer's discussion to the server on a background thread and applies the reply on the
 * main thread. The item list is turned into JSON with fastjson and posted together with the
 * activity's wareSlug and the text. On success the returned item is handed back as the activity
 * result with code 1004 under "data", and the activity goes back. On failure a toast shows the
 * server message, or a fixed string when there was no reply.
 */
package com.midenix.meila.c2c.buyer;

import android.content.Intent;
import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.BuyerDiscussItem;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class SetWareDiscussTask extends AsyncTask<Void, Void, ServerResult> {

    final BuyerWriteDiscussActivity activity;
    final List discussList;
    final String content;

    SetWareDiscussTask(BuyerWriteDiscussActivity activity, List mass_list, String comment) {
        this.activity = activity;
        this.discussList = mass_list;
        this.content = comment;
    }

    protected ServerResult doInBackground(Void params[]) {
        return fetchWareDiscuss(params);
    }

    protected void onPostExecute(ServerResult result) {
        handleResult(result);
    }
    
    /**
     * Runs off the main thread. It reads activity.wareSlug at that moment, not when the task was
     * built.
     */
    protected ServerResult fetchWareDiscuss(Void params[]) {
        LogUtil.d("BuyerWriteDiscussActivity", "doInBackground, setWareDiscuss");
        String massListJson = JSON.toJSONString(discussList);
        return ServerApi.setWareDiscuss(activity.wareSlug, content, massListJson);
    }
    
    protected void handleResult(ServerResult result) {
        LogUtil.d("BuyerWriteDiscussActivity", "onPostExecute, setWareDiscuss");
        // The confirm flag, the progress dialog and the editing state are reset before the result
        // is inspected, so every outcome unlocks the screen.
        activity.isConfirmClicked = false;
        activity.dismissProgressDlg();
        activity.commentState = activity.statusEditing;
        if (result != null) {
            // ret 0 is success. Any other value shows the server's msg.
            if (result.ret == 0) {
                if (result.obj != null) {
                	activity.discussItem = (BuyerDiscussItem) result.obj;
                    Intent intent = new Intent();
                    intent.putExtra("data", activity.discussItem);
                    activity.setResult(1004, intent);
                    activity.back();
                }
                activity.back();
            } else {
                LogUtil.e("BuyerWriteDiscussActivity", (new StringBuilder("onPostExecute, setWareDiscuss failed, ")).append(result.msg).toString());
                ToastUtil.displayToast(activity, result.msg);
            }
        } else {
            LogUtil.e("BuyerWriteDiscussActivity", "onPostExecute, setWareDiscuss failed, return null");
            ToastUtil.displayToast(activity, R.string.comment_failed_toast);
        }
    }
}
