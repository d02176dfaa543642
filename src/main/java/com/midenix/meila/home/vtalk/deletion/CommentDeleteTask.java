/*
 * Deletes one comment on the server in the background, then on the UI thread closes the progress
 * dialog and reports the outcome. On success it shows a toast and broadcasts the deleted comment
 * id, so open topic screens can drop that comment.
 */
package com.midenix.meila.home.vtalk.deletion;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class CommentDeleteTask extends AsyncTask<Void, Void, ServerResult> {
    CommentDeleteDialogListener listener;

    CommentDeleteTask(CommentDeleteDialogListener listener){
        this.listener = listener;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestDeleteComment(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onCommentDeleted(result);
    }

    protected ServerResult requestDeleteComment(Void... params){
        return ServerApi.huatiPinglunDel(listener.commentId);
    }

    protected void onCommentDeleted(ServerResult result){
        // Dismissed before any branch, so the progress dialog from positiveClick closes on every
        // outcome.
        listener.group.dismissProgressDlg();
        if (result != null) {
            // A ret of 0 means the delete succeeded; any other value is treated as a failure.
            if (result.ret == 0) {
                ToastUtil.displayToastWithImg(listener.group, listener.isFloor ? R.string.huati_louceng_delete_ok : R.string.huati_pinglun_delete_ok);
                // Receivers must register this exact action string and read the id under the extra
                // key "huati pinglun".
                Intent broadcastIntent = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_OK");
                broadcastIntent.putExtra("huati pinglun", listener.commentId);
                listener.group.sendBroadcast(broadcastIntent);
            } else {
                // When the server sends a message, it goes on a new line under the local failure
                // text; for example, the failed-delete text, a newline, then the server's reason.
                if (!TextUtils.isEmpty(result.msg)) {
                    String message = listener.group.getResources().getString(listener.isFloor ? R.string.huati_louceng_delete_failed
                            : R.string.huati_pinglun_delete_failed);
                    message += "\n" + result.msg;
                    ToastUtil.displayToast(listener.group, message);
                } else {
                    ToastUtil.displayToast(listener.group, listener.isFloor ? R.string.huati_louceng_delete_failed
                            : R.string.huati_pinglun_delete_failed);
                }
            }
        } else {
            // A null result means no server answer, so only the generic failure text is shown.
            ToastUtil.displayToast(listener.group, listener.isFloor ? R.string.huati_louceng_delete_failed
                    : R.string.huati_pinglun_delete_failed);
        }
    }
}
