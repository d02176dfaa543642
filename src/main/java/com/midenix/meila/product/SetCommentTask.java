/*
 * Sends a product comment with its score, text and images to the server on a background thread,
 * then reports the outcome on the UI thread. A result with ret 0 shows a success toast, broadcasts
 * the new comment and leaves the screen. Any other result shows the server's message, and a null
 * result shows a generic failure toast.
 */
package com.midenix.meila.product;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

import java.util.List;

class SetCommentTask extends AsyncTask {
    final ProductWriteCommentActivity activity;
    final int score;
    final String content;
    final List images;

    SetCommentTask(ProductWriteCommentActivity activity,int score,String content,List images){
        this.activity = activity;
        this.score = score;
        this.content = content;
        this.images = images;
    }
    @Override
    protected Object doInBackground(Object[] objects) {
        return submitComment();
    }

    @Override
    protected void onPostExecute(Object result) {
        showCommentResult((ServerResult)result);
    }

    protected ServerResult submitComment(Void... params) {
        return ServerApi.setCommentProduct(activity.slug, score, content, images);
    }

    protected void showCommentResult(ServerResult result) {
        // The submitting flag, the progress dialog and postStage are reset before the result is
        // checked, so they change on success and failure alike.
        activity.isSubmitting = false;
        activity.dismissProgressDlg();
        activity.postStage = 1;

        if (result != null) {
            if (result.ret == 0) {
                ToastUtil.displayToastWithImg(activity, "点评成功");
                activity.sendCommentOkBroadcast();
                activity.back();
            } else
                ToastUtil.displayToastCenter(activity, result.msg);
        } else
            ToastUtil.displayToastCenter(activity, R.string.comment_failed_toast);
    }
}
