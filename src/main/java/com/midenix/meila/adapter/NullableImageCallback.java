/*
 * Image-load callback for BeautyShowAdapter that also clears the view when no bitmap arrives.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class NullableImageCallback implements BitmapCoder.ImageCallback {

    final BeautyShowAdapter adapter;

    NullableImageCallback(BeautyShowAdapter adapter) {
        this.adapter = adapter;
    }

    public void imageLoad(View imageView, Bitmap bitmap, String tag) {
        // A bitmap is shown only if the view's tag still equals the reported tag. A null bitmap
        // sets the view's image to null, so the view does not keep an earlier picture.
        if (imageView != null && bitmap != null) {
            if (tag != null && tag.equals((String) imageView.getTag())) {
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        } else if (imageView != null) {
            ((ImageView) imageView).setImageBitmap(null);
        }
    }
}
