/*
 * Receives a finished type-badge load, shows the bitmap and records its pixel size so that the
 * owning view's onMeasure can size the badge.
 */
package com.midenix.meila.widget.userview;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class TypeIconLoadListener implements BitmapCoder.ImageCallback {
    final UserHeadIconView view;

    TypeIconLoadListener(UserHeadIconView view) {
        this.view = view;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadedImage, String tag) {
        // The tag match drops a load for a URL that setTypeIcon has since replaced; a null bitmap
        // is shown but leaves the size that setTypeIcon reset to zero.
        if(!TextUtils.isEmpty(tag) && tag.equals(view.typeIcon.getTag())) {
            view.typeIcon.setVisibility(View.VISIBLE);
            view.typeIcon.setImageBitmap(loadedImage);
            if(null != loadedImage) {
                view.typeIconWidth = loadedImage.getWidth();
                view.typeIconHeight = loadedImage.getHeight();
            }
        }
    }

}
