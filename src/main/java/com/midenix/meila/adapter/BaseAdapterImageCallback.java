/*
 * Sets a finished bitmap on its ImageView only when the view's tag still equals the requested URL,
 * so a recycled row never shows another item's image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class BaseAdapterImageCallback implements BitmapCoder.ImageCallback {
    final ImageLoadingBaseAdapter adapter;

    BaseAdapterImageCallback(ImageLoadingBaseAdapter baseAdapter) {
        adapter = baseAdapter;
    }

    public void imageLoad(View view, Bitmap bitmap, String url)
    {
        if(view != null && bitmap != null && url != null && url.equals(view.getTag()))
            ((ImageView)view).setImageBitmap(bitmap);
    }
}
