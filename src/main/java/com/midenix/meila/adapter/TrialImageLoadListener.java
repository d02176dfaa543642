/*
 * Applies a loaded bitmap only when the view, bitmap and URL are present and the URL equals the
 * view's tag. A result for a view whose tag has since changed is dropped.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class TrialImageLoadListener implements BitmapCoder.ImageCallback
{
    final TrialAdapter adapter;

    TrialImageLoadListener(TrialAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View vv, Bitmap bitmap, String url)
    {
        if (vv == null || bitmap == null || url == null || !url.equals((String) vv.getTag()))
            return;

        ((ImageView) vv).setImageBitmap(bitmap);
    }
}
