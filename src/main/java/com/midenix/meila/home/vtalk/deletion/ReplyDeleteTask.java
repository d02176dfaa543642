/*
 * Deletes one reply on the server in the background, then on the UI thread closes the progress
 * dialog and reports the outcome. On success it broadcasts the comment id and the reply id, so
 * listeners can remove that reply from the right comment.
 */
package com.midenix.meila.home.vtalk.deletion;

import android.content.Intent;
import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class ReplyDeleteTask extends AsyncTask<Void, Void, ServerResult> {
    ReplyDeleteDialogListener listener;

    ReplyDeleteTask(ReplyDeleteDialogListener listener){
        this.listener = listener;
    }

    @Override
    protected ServerResult doInBackground(Void... params) {
        return requestDeleteReply(params);
    }

    @Override
    protected void onPostExecute(ServerResult result) {
        onReplyDeleted(result);
    }

    protected ServerResult requestDeleteReply(Void... params){
        return ServerApi.huatiPinglunHuifuDel(listener.replyId);
    }

    protected void onReplyDeleted(ServerResult result){
        // Runs first, so the progress dialog closes whatever the result is.
        listener.group.dismissProgressDlg();
        if (result != null) {
            if (result.ret == 0) {
                String successHint = listener.group.getResources().getString(R.string.huati_pinglun_huifu_delete_ok);
                ToastUtil.displayToastWithImg(listener.group, successHint);
                // Receivers must match this action and read the extra keys "huati pinglun" for the
                // comment and "huati pinglun huifu" for the reply.
                Intent broadcastIntent = new Intent("TopicDetailActivity.ACTION_DEL_HUATI_PINGLUN_HUIFU_OK");
                broadcastIntent.putExtra("huati pinglun", listener.commentId);
                broadcastIntent.putExtra("huati pinglun huifu", listener.replyId);
                listener.group.sendBroadcast(broadcastIntent);
            } else {
                // For a non-zero ret, result.msg is appended after a newline without an emptiness
                // check, unlike in the comment task.
                String failHint = listener.group.getResources().getString(R.string.huati_pinglun_huifu_delete_failed);
                failHint += "\n" + result.msg;
                ToastUtil.displayToast(listener.group, failHint);
            }
        } else {
            // A null result shows only the local failure text.
            String failHint = listener.group.getResources().getString(R.string.huati_pinglun_huifu_delete_failed);
            ToastUtil.displayToast(listener.group, failHint);
        }
    }
}
