/*
 * Fills the feed view's image from a load result. A bitmap is shown center-cropped, while a null
 * bitmap shows the default photo centered without scaling.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class HomeFeedDefaultImageCallback implements BitmapCoder.ImageCallback {
    final HomeFeedCommonView view;

    HomeFeedDefaultImageCallback(HomeFeedCommonView view) {
        this.view = view;
    }

    @Override
    public void imageLoad(View target, Bitmap bitmap, String url) {
        // Unlike the tag-checked callback, this writes to view.image whatever the target view or
        // URL is.
        if (bitmap != null) {
            view.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.image.setImageBitmap(bitmap);
        } else {
            view.image.setScaleType(ImageView.ScaleType.CENTER);
            view.image.setImageResource(R.drawable.shop_list_photo_default);
        }
    }
}
