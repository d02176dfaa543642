/*
 * Puts a loaded bitmap into its view only if the view's tag still equals the url.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class KeyBoardImageLoadListener implements BitmapCoder.ImageCallback {
    final MeilaKeyBoardLayout layout;

    KeyBoardImageLoadListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url)
    {
        // If any value is null or the tag points to another url, the bitmap is dropped, so a
        // reused view does not show a stale image.
        if ((imageView != null) && (bitmap != null) && (url != null) && (url.equals((String) imageView.getTag()))) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
