package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class RabbitImageLoadCallback implements BitmapCoder.ImageCallback {
    final RabbitImageView roundImageView;

    RabbitImageLoadCallback(RabbitImageView roundimageview) {
        roundImageView = roundimageview;
    }

    /**
     * The bitmap goes in only if the view's tag still equals the loaded tag. This drops stale
     * loads into recycled views.
     */
    public void imageLoad(View view, Bitmap bitmap, String tag) {
        if (view != null && bitmap != null) {
            if (tag != null && tag.equals(view.getTag())) {
                roundImageView.setScaleType(roundImageView.scaleType);
                ((ImageView) view).setImageBitmap(bitmap);
            }
            // The placeholder changes only when a bitmap arrived. The view itself is shown even on
            // a failed load.
            if (roundImageView.viewVisible) {
                roundImageView.triangleView.showView(true);
            }
            else {
                roundImageView.triangleView.showView(false);
            }
        }
        roundImageView.showView(true);
    }
}
