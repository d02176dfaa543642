package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapCoder;

/**
 * Puts a sticker of the post back on the picture, where and as it was, once its image loaded.
 */
class SavedStickerLoadCallback implements BitmapCoder.ImageCallback {
    final ImageFilterFragment fragment;
    final StickerItem item;

    SavedStickerLoadCallback(ImageFilterFragment fragment, StickerItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        // A sticker whose image fails to load is left off the picture.
        if (bitmap != null) {
            // The saved offset and values put it back where, and as, it was.
            fragment.canvasLayout.addSticker(bitmap, item, item.dx, item.dy, item.values);
        }
    }
}
