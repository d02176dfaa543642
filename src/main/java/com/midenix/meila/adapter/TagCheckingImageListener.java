/*
 * Delivers loaded thumbnails to image views, dropping any whose URL no longer matches the view's
 * tag.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class TagCheckingImageListener implements BitmapCoder.ImageCallback
{
    final ProductSearchAdapter owner;

    TagCheckingImageListener(ProductSearchAdapter owner)
    {
        super();
        this.owner = owner;
    }

    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl)
    {
        if (imageView != null && bitmap != null && imageUrl != null)
        {
            Object imageTag = (String) imageView.getTag();
            // A recycled row's tag now holds another URL, so a late bitmap for the old one is not
            // shown over it.
            if (imageUrl.equals(imageTag)){
                ((ImageView) imageView).setImageBitmap(bitmap);
            }
        }
    }
}
