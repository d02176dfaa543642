/*
 * Global-layout listener that moves the big-image pager to the pending position without animation,
 * then updates the page state and info for that position. The layoutHandled flag limits this to
 * the first suitable layout. It is skipped while the photo list is empty or the position is out of
 * range.
 */
package com.midenix.meila.home.show;

import android.view.ViewTreeObserver;

class BigImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ShowBigImagesActivityBase activity;

    BigImageLayoutListener(ShowBigImagesActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        if (!this.activity.layoutHandled && this.activity.photos.size() > 0 && this.activity.pendingPosition >= 0 && this.activity.pendingPosition < this.activity.photos.size()) {
            this.activity.layoutHandled = true;
            this.activity.galleryPager.setCurrentItem(this.activity.pendingPosition, false);
            this.activity.onPageSelected(this.activity.pendingPosition);
            this.activity.updateInfo(this.activity.pendingPosition);
        }
    }
}
