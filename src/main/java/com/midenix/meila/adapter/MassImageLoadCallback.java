/*
 * Applies a bitmap from the image loader to the target ImageView, but only while the view's tag
 * still equals the requested url, so a recycled row ignores a late result.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MassImageLoadCallback implements BitmapCoder.ImageCallback
{
    final MassListAdapter adapter;

    MassImageLoadCallback( MassListAdapter adapter )
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad( View v, Bitmap bitmap, String url )
    {
        if ( v == null || bitmap == null || url == null
                || !url.equals( (String) v.getTag() ) )
        {
            return;
        }

        ( (ImageView) v ).setImageBitmap( bitmap );
        return;
    }
};
