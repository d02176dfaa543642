/*
 * Image-load callback for ManageTopicListAdapter that puts a decoded bitmap on an ImageView only
 * when every input is present and the URL still matches.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Shared image callback for ManageTopicListAdapter rows.
 */
class ManageTopicImageCallback implements BitmapCoder.ImageCallback
{
    final ManageTopicListAdapter adapter;

    ManageTopicImageCallback(final ManageTopicListAdapter adapter)
    {
        this.adapter = adapter;
    }

    /**
     * A null view, bitmap or URL, or a tag that differs, leaves the view unchanged. v must be an
     * ImageView and its tag a String or null, or the casts throw.
     */
    @Override
    public void imageLoad(View v, Bitmap bitmap, String imageUrl)
    {
        // The tag check drops bitmaps that arrive after the view was recycled for another URL.
        if (v != null && bitmap != null && imageUrl != null && imageUrl.equals((String) v.getTag()))
            ((ImageView) v).setImageBitmap(bitmap);
    }
}
