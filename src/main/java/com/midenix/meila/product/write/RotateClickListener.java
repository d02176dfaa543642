/*
 * Routes clicks in the rotate viewer's toolbar. Back asks through a dialog whether to discard
 * changes. The delete icon deletes or saves depending on canDelete. Rotate acts only while its
 * icon is visible, and the right button broadcasts the rotations.
 */
package com.midenix.meila.product.write;

import android.app.AlertDialog;
import android.view.View;

import com.midenix.meila.R;

class RotateClickListener implements View.OnClickListener {
   final ShowBigImagesWithRotateActivity activity;

   RotateClickListener(ShowBigImagesWithRotateActivity showBigImagesWithRotateActivity) {
      this.activity = showBigImagesWithRotateActivity;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.left_iv:
         // The dialog's positive button calls back through DiscardConfirmListener. Its negative
         // button goes to DiscardCancelListener, which does nothing.
         AlertDialog.Builder builder = new AlertDialog.Builder(this.activity.currentActivity);
         builder.setTitle("放弃修改？");
         builder.setPositiveButton("确定", new DiscardConfirmListener(this));
         builder.setNegativeButton("取消", new DiscardCancelListener(this));
         builder.show();
         return;
      case R.id.del_iv:
         if(this.activity.canDelete) {
            this.activity.deleteCurrentImage();
            return;
         }

         this.activity.saveCurrentImage();
         return;
      case R.id.rotate_iv:
         if(this.activity.rotateIv.getVisibility() == View.VISIBLE) {
            this.activity.rotateCurrentImage();
            return;
         }
         break;
      case R.id.right_iv:
         this.activity.broadcastRotations();
         return;
      }

   }
}
