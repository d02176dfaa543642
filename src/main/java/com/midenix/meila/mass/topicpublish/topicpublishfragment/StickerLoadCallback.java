/*
 * Image-load callback that adds the loaded sticker bitmap to the fragment's sticker container,
 * passing along the dx, dy and values stored on the StickerItem given at construction.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.bean.StickerItem;
import com.midenix.meila.image.BitmapCoder;

class StickerLoadCallback implements BitmapCoder.ImageCallback {
    final ImageFilterAndPublishFragment target;
    final StickerItem sticker;

    StickerLoadCallback(ImageFilterAndPublishFragment target, StickerItem sticker) {
        this.target = target;
        this.sticker = sticker;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bmp, String url) {
        // 图片加载好后添加贴纸
        target.stickerContainer.addSticker(bmp, sticker, sticker.dx, sticker.dy, sticker.values);
    }
}
