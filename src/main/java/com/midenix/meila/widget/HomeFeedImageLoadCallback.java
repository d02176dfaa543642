/*
 * Sets a loaded bitmap center-cropped on the target image view only when the view's tag still
 * equals the loaded URL. A null bitmap or a mismatched tag leaves the view unchanged.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class HomeFeedImageLoadCallback implements BitmapCoder.ImageCallback {
    final HomeFeedCommonView view;

    HomeFeedImageLoadCallback(HomeFeedCommonView view) {
        this.view = view;
    }

    @Override
    public void imageLoad(View target, Bitmap bitmap, String url) {
        if (target != null && bitmap != null && url != null && url.equals((String) target.getTag())) {
            ((ImageView) target).setImageBitmap(bitmap);
            ((ImageView) target).setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
    }
}
