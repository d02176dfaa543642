/*
 * Runs once, on the first layout pass with a valid selectedPos. It moves the rotate pager there
 * without animation and applies the same title, delete and rotate updates that
 * RotatePageChangeListener makes.
 */
package com.midenix.meila.product.write;

import android.view.ViewTreeObserver;

class RotateLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ShowBigImagesWithRotateActivity activity;

   RotateLayoutListener(ShowBigImagesWithRotateActivity showBigImagesWithRotateActivity) {
      this.activity = showBigImagesWithRotateActivity;
   }

   public void onGlobalLayout() {
      if(!this.activity.layoutDone && this.activity.imageList.size() > 0 && this.activity.selectedPos >= 0 && this.activity.selectedPos < this.activity.imageList.size()) {
         this.activity.viewPager.setCurrentItem(this.activity.selectedPos, false);
         // Reads the pager's current item. For example, selectedPos 2 of 4 images shows "3/4".
         this.activity.titleText.setText(this.activity.viewPager.getCurrentItem() + 1 + "/" + this.activity.imageList.size());
         this.activity.setDeleteEnabled(this.activity.viewPager.getCurrentItem());
         this.activity.setRotateVisible(this.activity.viewPager.getCurrentItem());
         this.activity.layoutDone = true;
      }

   }
}
