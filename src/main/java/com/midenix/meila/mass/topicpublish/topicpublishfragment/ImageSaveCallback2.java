package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;

/**
 * Receives the result of saving a filtered bitmap.
 */
class ImageSaveCallback2 implements TopicPublisher.SaveImageCallback {
    final ImageFilterAndPublishFragment fragment;
    final Bitmap bitmap;

    ImageSaveCallback2(ImageFilterAndPublishFragment imageFilterAndPublishFragment, Bitmap bitmap) {
        this.fragment = imageFilterAndPublishFragment;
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
