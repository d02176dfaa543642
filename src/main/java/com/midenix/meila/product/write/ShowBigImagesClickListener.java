/*
 * Routes clicks in the big-image viewer. The input field and emoji button act only when a target
 * comment with a slug exists. Back calls toldToMovePosition first when a topic is set. The right
 * button deletes or saves depending on canDelete, and praise toggles the like.
 */
package com.midenix.meila.product.write;

import android.view.View;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ShowBigImagesClickListener implements View.OnClickListener {
   final ShowBigImagesActivity activity;

   ShowBigImagesClickListener(ShowBigImagesActivity showBigImagesActivity) {
      this.activity = showBigImagesActivity;
   }

   public void onClick(View view) {
      switch(view.getId()) {
      case R.id.et:
         if(this.activity.targetComment != null && this.activity.targetComment.slug != null) {
            this.activity.showReplyInput();
         }
         break;
      case R.id.emoji:
         if(this.activity.targetComment != null && this.activity.targetComment.slug != null) {
            ToastUtil.hideSoftInput(this.activity.currentActivity);
            this.activity.setReplyLayoutVisible(true);
            return;
         }
         break;
      case R.id.left_iv:
         if(this.activity.topic != null) {
            this.activity.toldToMovePosition();
         }

         this.activity.back();
         return;
      case R.id.right_iv:
         if(this.activity.canDelete) {
            this.activity.deleteCurrentImage();
         } else {
            this.activity.saveCurrentImage();
         }
         break;
      case R.id.praise_iv:
      case R.id.praise_tv:
         // Praise runs only when every check passes: logged-in user, topic with like info, live
         // connection, and a praise view that is not already loading. The checks short-circuit in
         // that order.
         if(this.activity.checkUserLogin(null) && this.activity.topic != null && this.activity.topic.like_info != null && ToastUtil.CheckConnectInternet(this.activity.currentActivity, this.activity.currentActivity) && !this.activity.praiseView.isLoading()) {
            this.activity.praiseTopic();
            // The like flag and count change locally right after the request starts, without
            // waiting for PraiseResultListener. For example, liked with 10 becomes unliked with 9.
            this.activity.topic.like_info.is_liked = !this.activity.topic.like_info.is_liked;
            if(this.activity.topic.like_info.is_liked) {
               this.activity.topic.like_info.like_count += 1;
            } else {
               this.activity.topic.like_info.like_count -= 1;
            }

            this.activity.resetReplyOkBtn(true);
            return;
         }
      }

   }
}
