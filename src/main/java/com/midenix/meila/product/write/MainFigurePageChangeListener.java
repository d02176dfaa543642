package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;

class MainFigurePageChangeListener implements ViewPager.OnPageChangeListener {
   final ShowBigImagesWithMainFigureActivity activity;

   MainFigurePageChangeListener(ShowBigImagesWithMainFigureActivity showBigImagesWithMainFigureActivity) {
      this.activity = showBigImagesWithMainFigureActivity;
   }

   public void onPageScrollStateChanged(int i) {
   }

   public void onPageScrolled(int i, float v, int i2) {
   }

   /**
    * A page index above 0 enables the main-figure button; page 0 is already the main figure.
    */
   public void onPageSelected(int i) {
      this.activity.titleText.setText(String.valueOf(i + 1) + "/" + String.valueOf(this.activity.imageList.size()));
      this.activity.currentPos = i;
      if(this.activity.currentPos > 0) {
         this.activity.setMainFigureButtonState(true);
      } else {
         this.activity.setMainFigureButtonState(false);
      }
   }
}
