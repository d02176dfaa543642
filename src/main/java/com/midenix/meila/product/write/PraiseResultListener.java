/*
 * Receives the result of a praise request from the big-image viewer. Both outcomes clear
 * isPraising. A success broadcasts the topic slug and the returned Praise under the
 * HuatiDetailActivity_ACTION_DO_PRAISE action.
 */
package com.midenix.meila.product.write;

import android.content.Intent;

import com.midenix.meila.api.PraiseManager;
import com.midenix.meila.bean.Praise;
import com.midenix.meila.bean.ServerResult;

class PraiseResultListener implements PraiseManager.PraiseCallback {
   final ShowBigImagesActivity activity;

   PraiseResultListener(ShowBigImagesActivity showBigImagesActivity) {
      this.activity = showBigImagesActivity;
   }

   public void OnFailed(ServerResult serverResult, String s) {
      this.activity.isPraising = false;
   }

   public void OnOK(Praise praise, String s) {
      this.activity.isPraising = false;
      // Nothing is sent if there is no topic, the topic has no like info, or the praise is null.
      if(this.activity.topic != null && this.activity.topic.like_info != null && praise != null) {
         Intent intent = new Intent("HuatiDetailActivity_ACTION_DO_PRAISE");
         intent.putExtra("slug", this.activity.topic.slug);
         intent.putExtra("data", praise);
         this.activity.sendBroadcast(intent);
      }

   }
}
