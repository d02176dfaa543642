/*
 * Save callback for a clipped bitmap in ImageFilterAndPublishFragment. Success gives
 * setImgToAdapter both the bitmap and the saved file path. Failure only tells the filter adapter
 * that the bitmap changed.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;

/**
 * Receives the result of saving the clipped bitmap.
 */
class ClipImageSaveCallback implements TopicPublisher.SaveImageCallback {
    final ImageFilterAndPublishFragment fragment;
    /**
     * Kept so that both outcomes can pass the same bitmap on.
     */
    final Bitmap bitmap;

    ClipImageSaveCallback(ImageFilterAndPublishFragment fragment, Bitmap bitmap) {
        this.fragment = fragment;
        this.bitmap = bitmap;
    }

    @Override
    public void saveOK(String filePath) {
        // On success the bitmap is handed over together with its file path.
        this.fragment.setImgToAdapter(this.bitmap, filePath);
    }

    @Override
    public void saveFailed(String msg) {
        // On failure only the bitmap is passed on, with no file path.
        this.fragment.filterAdapter.setBmpChanged(this.bitmap);
    }
}
