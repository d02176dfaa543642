/*
 * Handles the write-comment buttons. Cancel closes the activity. OK submits only when
 * isCommentValid passes; otherwise it shows a toast asking for at least 10 characters.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class WriteCommentClickListener implements View.OnClickListener {
   final WriteCommentActivity activity;

   WriteCommentClickListener(WriteCommentActivity writeCommentActivity) {
      this.activity = writeCommentActivity;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.write_comment_cancel:
         this.activity.finish();
         break;
      case R.id.write_comment_ok:
         if(this.activity.isCommentValid()) {
            this.activity.submitComment();
            return;
         }

         ToastUtil.displayToast(this.activity, "最少10个字");
      }

   }
}
