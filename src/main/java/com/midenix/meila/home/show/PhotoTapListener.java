/*
 * Tap listener for a photo in the big-image pager: any tap, wherever it lands, toggles the owning
 * activity's overlay.
 */
package com.midenix.meila.home.show;

import android.view.View;

import uk.co.senab.photoview.PhotoViewAttacher;

class PhotoTapListener implements PhotoViewAttacher.OnViewTapListener {
    final ShowBigImagesActivityBase.PhotoPagerAdapter adapter;

    PhotoTapListener(ShowBigImagesActivityBase.PhotoPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onViewTap(View v, float x, float y) {
        this.adapter.owner.toggleOverlay();
    }
}
