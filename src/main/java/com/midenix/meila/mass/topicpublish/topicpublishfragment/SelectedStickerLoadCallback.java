package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapCoder;

/**
 * Puts a chosen sticker on the picture once its image loaded, and keeps it for the post.
 */
class SelectedStickerLoadCallback implements BitmapCoder.ImageCallback {
    final ImageFilterFragment fragment;
    final StickerItem item;

    SelectedStickerLoadCallback(ImageFilterFragment fragment, StickerItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        // Nothing is added or stored if the image failed to load.
        if (bitmap != null) {
            // The item returned by addSticker is the one stored, so the post keeps the sticker as
            // placed on the canvas.
            StickerItem added = fragment.canvasLayout.addSticker(bitmap, item);
            fragment.publishActivity.getDataManager().addStickerItem(added);
        }
    }
}
