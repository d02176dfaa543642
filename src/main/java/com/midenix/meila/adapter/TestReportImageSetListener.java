/*
 * Image-load callback that puts each decoded bitmap straight into the target view. It casts that
 * view to ImageView, so it must only be registered for ImageView targets. The URL argument is not
 * read.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Sets any loaded bitmap without checking the view's tag, so a late result can land on a recycled
 * view.
 */
final class TestReportImageSetListener implements BitmapCoder.ImageCallback
{
    public TestReportImageSetListener()
    {
        super();
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl)
    {
        ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
