package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;

class RotatePageChangeListener implements ViewPager.OnPageChangeListener {
   final ShowBigImagesWithRotateActivity activity;

   RotatePageChangeListener(ShowBigImagesWithRotateActivity showBigImagesWithRotateActivity) {
      this.activity = showBigImagesWithRotateActivity;
   }

   public void onPageScrollStateChanged(int i) {
   }

   public void onPageScrolled(int i, float v, int i2) {
   }

   /**
    * Updates the one-based title and the state of the delete and rotate buttons for the new page.
    */
   public void onPageSelected(int i) {
      this.activity.titleText.setText(i + 1 + "/" + this.activity.imageList.size());
      this.activity.setDeleteEnabled(i);
      this.activity.setRotateVisible(i);
   }
}
