/*
 * Bitmap load callback that adds a loaded sticker image to the publish fragment and records the
 * resulting sticker item in the data manager.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapCoder;

class StickerImageLoadListener implements BitmapCoder.ImageCallback {

    final StickerSelectListener owner;
    final StickerItem item;

    StickerImageLoadListener(StickerSelectListener owner, StickerItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String originalUrl) {
        // The manager gets the item that addSticker returns, not the item that was requested.
        StickerItem stickerItem = owner.fragment.addSticker(bitmap, item);
        owner.fragment.activity.getDataManager().addStickerItem(stickerItem);
    }
}
