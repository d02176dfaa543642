/*
 * Sends a product comment with its score and text in the background. Back on the UI thread it
 * dismisses the progress dialog. On success it opens the comment detail and finishes the activity;
 * otherwise it shows a toast.
 */
package com.midenix.meila.product.write;

import android.os.AsyncTask;

import com.midenix.meila.R;
import com.midenix.meila.api.ServerApi;
import com.midenix.meila.bean.ServerResult;
import com.midenix.meila.util.ToastUtil;

class CommentSubmitTask extends AsyncTask<Void, Void, ServerResult> {
   final WriteCommentActivity activity;
   final int score;
   final String text;

   CommentSubmitTask(WriteCommentActivity activity, int score, String text) {
      this.activity = activity;
      this.score = score;
      this.text = text;
   }

   protected ServerResult doInBackground(Void... params) {
      return this.requestComment(params);
   }

   protected void onPostExecute(ServerResult serverResult) {
      this.showResult(serverResult);
   }

   protected ServerResult requestComment(Void... params) {
      // Without a barcode no request is made. The null result then reaches the generic failure
      // toast in showResult.
      return this.activity.barcode == null?null:ServerApi.setCommentProduct(this.activity.barcode.slug, this.score, this.text);
   }

   protected void showResult(ServerResult result) {
      super.onPostExecute(result);
      this.activity.dismissProgressDlg();
      if(result != null) {
         // A ret of 0 means success. Any other code shows the server's msg instead.
         if(result.ret == 0) {
            this.activity.openCommentDetail();
            this.activity.finish();
            return;
         }

         ToastUtil.displayToast(this.activity, result.msg);
      } else {
         ToastUtil.displayToast(this.activity, R.string.comment_failed_toast);
      }

   }
}
