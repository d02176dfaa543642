package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * The image callback that a BaseActivityGroup hands to its loaders: it sets the bitmap only while
 * the view's tag still equals the url, so a reused view keeps the image it shows now.
 */
class BitmapCallback implements BitmapCoder.ImageCallback
{
    final BaseActivityGroup activity;

    BitmapCallback(BaseActivityGroup activity)
    {
        // The callback keeps this group only as a field; imageLoad does not read it.
        this.activity = activity;
    }

    @Override
    public void imageLoad(View v, Bitmap bm, String url)
    {
        // A null bitmap, a null url or a view that is not an ImageView leaves the view unchanged.
        if (v instanceof ImageView && bm != null && url != null && url.equals(v.getTag()))
        {
            ((ImageView) v).setImageBitmap(bm);
        }
    }
}
