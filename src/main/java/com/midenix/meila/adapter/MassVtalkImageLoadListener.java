/*
 * Finishes an image load for a works row. It sets the bitmap while the view's tag still names the
 * loaded url, and clears the image when the load brings no bitmap.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MassVtalkImageLoadListener implements BitmapCoder.ImageCallback {
    final CommonWorksAdapter adapter;

    MassVtalkImageLoadListener(CommonWorksAdapter adapter) {
        this.adapter = adapter;
    }

    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        // A null url with a bitmap changes nothing. A url that no longer matches the tag means the
        // view was bound to another image, so it is left alone.
        if (imageView != null && bitmap != null) {
            if (url != null) {
                if (url.equals((String) imageView.getTag())) {
                    ((ImageView) imageView).setImageBitmap(bitmap);
                }
            }
        } else if (imageView != null) {
            ((ImageView) imageView).setImageBitmap(null);
        }
    }
}
