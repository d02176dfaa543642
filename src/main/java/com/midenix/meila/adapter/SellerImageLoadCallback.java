/*
 * Seller-list image callback that applies a loaded bitmap to its view only while the view's tag
 * still equals the URL that was requested.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class SellerImageLoadCallback implements BitmapCoder.ImageCallback
{
    final SellerListAdapter adapter;

    SellerImageLoadCallback(SellerListAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadImageBitmap, String imageUrl)
    {
        if (imageView != null && loadImageBitmap != null && imageUrl != null)
        {
            String viewtag = (String)imageView.getTag();
            // Without this check, a recycled row retagged with a newer URL would show the earlier
            // icon.
            if (imageUrl.equals(viewtag))
                ((ImageView) imageView).setImageBitmap(loadImageBitmap);
        }
    }
}
