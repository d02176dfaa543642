/*
 * Keeps the main-figure viewer's title and button in step with the pager. Each selected page
 * updates the counter text and currentPos, which MainFigureClickListener reads when promoting.
 */
package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;

class MainFigurePageChangeListener implements ViewPager.OnPageChangeListener {
   final ShowBigImagesWithMainFigureActivity activity;

   MainFigurePageChangeListener(ShowBigImagesWithMainFigureActivity activity) {
      this.activity = activity;
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      // Position is zero-based, so the third of five pages shows "3/5".
      this.activity.titleText.setText(String.valueOf(position + 1) + "/" + String.valueOf(this.activity.imageList.size()));
      this.activity.currentPos = position;
      // The button is disabled on page 0, because that image is already first.
      if(this.activity.currentPos > 0) {
         this.activity.setMainFigureButtonState(true);
      } else {
         this.activity.setMainFigureButtonState(false);
      }
   }
}
