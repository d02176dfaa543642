/*
 * Sets a loaded bitmap on an ImageView when the string it was loaded for contains the view's tag.
 * The match is looser than an exact equality check.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class DynamicImageLoadCallback
    implements BitmapCoder.ImageCallback
{
	final DynamicFeedAdapter adapter;

    DynamicImageLoadCallback(DynamicFeedAdapter dynamicfeedadapter)
    {
        adapter = dynamicfeedadapter;
    }

    public void imageLoad(View view, Bitmap bitmap, String s)
    {
        // The tag must be a non-null String here, because both the cast and contains require it.
        if(view != null && bitmap != null && s != null && s.contains((String)view.getTag()))
            ((ImageView)view).setImageBitmap(bitmap);
    }
}
