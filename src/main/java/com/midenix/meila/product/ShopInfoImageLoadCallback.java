/*
 * Sets a loaded bitmap on an image view of the shop info screen only when the loaded url contains
 * the view's current tag.
 */
package com.midenix.meila.product;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ShopInfoImageLoadCallback implements BitmapCoder.ImageCallback
{
    final ProductShopInfoActivity activity;
    ShopInfoImageLoadCallback(ProductShopInfoActivity activity){
        this.activity = activity;
    }
    @Override
    public void imageLoad(View imageView, Bitmap bm, String url) {
        ImageView iv = (ImageView)imageView;
        // A null view or bitmap, or a url that does not contain the tag, leaves the view
        // unchanged.
        if(iv != null && bm != null)
        {
            String tag = (String)(imageView.getTag());
            if (url != null && url.contains(tag)) {
                iv.setImageBitmap(bm);
            }
        }
    }
}
