/*
 * Shows a loaded bitmap in its view, or a default placeholder when loading gives no bitmap.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class ImagePlaceholderLoadListener implements BitmapCoder.ImageCallback {
    final MeilaImageView imageView;

    ImagePlaceholderLoadListener(MeilaImageView imageView)
    {
        this.imageView = imageView;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url)
    {
        // The field and the parameter are different views. The placeholder goes on the field's
        // view whenever the bitmap is null. A null view with a real bitmap does nothing.
        if ((imageView == null) || (bitmap == null)) {
            if (bitmap == null) {
                this.imageView.setScaleType(ImageView.ScaleType.CENTER);
                this.imageView.setImageResource(R.drawable.shop_list_photo_default);
            }
        } else if (url != null) {
            // The bitmap is applied only if the view's tag still equals this url, so a view reused
            // for another url keeps its image. The field view gets back its stored scale type,
            // replacing CENTER.
            if (url.equals((String) imageView.getTag())) {
                this.imageView.setScaleType(this.imageView.scaleType);
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        }
    }
}
