/*
 * On a global layout pass, moves the pager to selectedPos without animation. layoutDone makes this
 * happen once, and the range check skips an empty list or an out-of-range selection.
 */
package com.midenix.meila.product.write;

import android.view.ViewTreeObserver;

class MainFigureLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
   final ShowBigImagesWithMainFigureActivity activity;

   MainFigureLayoutListener(ShowBigImagesWithMainFigureActivity showBigImagesWithMainFigureActivity) {
      this.activity = showBigImagesWithMainFigureActivity;
   }

   public void onGlobalLayout() {
      if(!this.activity.layoutDone && this.activity.imageList.size() > 0 && this.activity.selectedPos >= 0 && this.activity.selectedPos < this.activity.imageList.size()) {
         this.activity.viewPager.setCurrentItem(this.activity.selectedPos, false);
         this.activity.layoutDone = true;
      }

   }
}
