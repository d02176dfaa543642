/*
 * Image-load callback for CosmeticbagProductAdapter that puts a loaded bitmap into its ImageView.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class CosmeticbagImageCallback implements BitmapCoder.ImageCallback {

    final CosmeticbagProductAdapter outerAdapter;

    CosmeticbagImageCallback(CosmeticbagProductAdapter out_adapter) {
        outerAdapter = out_adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String tag) {

        // The bitmap is set only when the view's current tag equals the tag reported with the
        // load. A null view, bitmap or tag leaves the view as it was.
        if (imageView != null && bitmap != null && tag != null && tag.equals((String) imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
