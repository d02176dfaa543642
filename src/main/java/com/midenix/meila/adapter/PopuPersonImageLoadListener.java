/*
 * Receives finished image loads for PopuPersonListAdapter rows, both avatar and type icon, and
 * sets the bitmap only when the view's tag still equals the loaded url; a missing view or bitmap
 * leaves the view as it is.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class PopuPersonImageLoadListener implements BitmapCoder.ImageCallback
{
    final PopuPersonListAdapter adapter;

    PopuPersonImageLoadListener(PopuPersonListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url)
    {
        if(imageView == null || bitmap == null)
            return;
        if(url != null && url.equals((String) imageView.getTag()))
            ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
