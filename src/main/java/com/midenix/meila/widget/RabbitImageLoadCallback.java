/*
 * Receives the result of an image load for a RabbitImageView. With a bitmap it sets the stored
 * scale type and the bitmap when the tags match and shows or hides triangleView according to
 * viewVisible; in every case it then calls showView(true) on the rabbit view, even when the view
 * or bitmap is null.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class RabbitImageLoadCallback implements BitmapCoder.ImageCallback {
    final RabbitImageView rabbitImageView;

    RabbitImageLoadCallback(RabbitImageView rabbitImageView) {
        this.rabbitImageView = rabbitImageView;
    }

    /**
     * The bitmap goes in only if the view's tag still equals the loaded tag. This drops stale
     * loads into recycled views.
     */
    public void imageLoad(View view, Bitmap bitmap, String tag) {
        if (view != null && bitmap != null) {
            if (tag != null && tag.equals(view.getTag())) {
                // The bitmap goes to the view passed in, cast to ImageView, while the scale type
                // is set on the rabbit view from its own scaleType field.
                rabbitImageView.setScaleType(rabbitImageView.scaleType);
                ((ImageView) view).setImageBitmap(bitmap);
            }
            // The placeholder changes only when a bitmap arrived. The view itself is shown even on
            // a failed load.
            if (rabbitImageView.viewVisible) {
                rabbitImageView.triangleView.showView(true);
            }
            else {
                rabbitImageView.triangleView.showView(false);
            }
        }
        rabbitImageView.showView(true);
    }
}
