/*
 * On each page selection in the rotate viewer, updates the one-based counter title. It then lets
 * the activity set delete and rotation for that position. Scroll events are ignored.
 */
package com.midenix.meila.product.write;

import android.support.v4.view.ViewPager;

class RotatePageChangeListener implements ViewPager.OnPageChangeListener {
   final ShowBigImagesWithRotateActivity activity;

   RotatePageChangeListener(ShowBigImagesWithRotateActivity activity) {
      this.activity = activity;
   }

   public void onPageScrollStateChanged(int state) {
   }

   public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
   }

   public void onPageSelected(int position) {
      this.activity.titleText.setText(position + 1 + "/" + this.activity.imageList.size());
      this.activity.setDeleteEnabled(position);
      this.activity.setRotateVisible(position);
   }
}
