/*
 * Runs once, on the first layout pass with a valid selectedPosition. It moves the gallery pager
 * there with animation and fills in the title, right-button state and caption for the shown page.
 * It then sets layoutCompleted so later passes do nothing.
 */
package com.midenix.meila.product.write;

import android.text.TextUtils;
import android.view.ViewTreeObserver;

import com.midenix.meila.bean.ImageTask;

class ShowBigImagesLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ShowBigImagesActivity activity;

   ShowBigImagesLayoutListener(ShowBigImagesActivity showBigImagesActivity) {
      this.activity = showBigImagesActivity;
   }

   public void onGlobalLayout() {
      if(!this.activity.layoutCompleted && this.activity.imageTasks.size() > 0 && this.activity.selectedPosition >= 0 && this.activity.selectedPosition < this.activity.imageTasks.size()) {
         this.activity.galleryPager.setCurrentItem(this.activity.selectedPosition, true);
         // Reads the pager's current item. For example, selectedPosition 0 of 3 images shows
         // "1/3".
         this.activity.titleView.setText(this.activity.galleryPager.getCurrentItem() + 1 + "/" + this.activity.imageTasks.size());
         this.activity.setRightButtonEnabled(this.activity.galleryPager.getCurrentItem());
         // The caption comes from the task's huati content first, then from mContent. Otherwise it
         // is set empty, and a null task also clears it.
         ImageTask task = this.activity.imageTasks.get(this.activity.galleryPager.getCurrentItem());
         if(task != null) {
            if(task.huati != null && !TextUtils.isEmpty(task.huati.content)) {
               com.midenix.meila.emoji.TextHelper.setText(this.activity.contentView, task.huati.content, this.activity.currentActivity);
            } else if(!TextUtils.isEmpty(task.mContent)) {
               com.midenix.meila.emoji.TextHelper.setText(this.activity.contentView, task.mContent, this.activity.currentActivity);
            } else {
               this.activity.contentView.setText("");
            }
         } else {
            this.activity.contentView.setText("");
         }

         this.activity.layoutCompleted = true;
      }

   }
}
