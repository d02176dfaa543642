package com.midenix.meila.mass.topicpublish;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * The first purchase's product picture is only fetched into the image cache, for no view, so the
 * purchase grid finds it there.
 */
class PurchaseImageLoadListener implements BitmapCoder.ImageCallback
{
    final WearPublishFragment fragment;

    PurchaseImageLoadListener(WearPublishFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Nothing to do: the load only fills the cache, so the bitmap is not used.
     */
    @Override
    public void imageLoad(View view, Bitmap bitmap, String url)
    {
    }
}
