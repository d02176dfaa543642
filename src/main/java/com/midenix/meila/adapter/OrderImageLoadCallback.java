/*
 * Sets a finished image on its view, but only while the view's tag still equals the URL that was
 * loaded.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class OrderImageLoadCallback implements BitmapCoder.ImageCallback
{
    final SellerOrderListAdapter adapter;

    OrderImageLoadCallback(SellerOrderListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadImageBitmap, String imageUrl)
    {
        if (imageView != null && loadImageBitmap != null && imageUrl != null)
        {
            String viewtag = (String)imageView.getTag();
            // A recycled row may carry a newer URL tag by now, and a mismatch drops the stale
            // bitmap.
            if (imageUrl.equals(viewtag))
                ((ImageView)imageView).setImageBitmap(loadImageBitmap);
        }
    }
}
