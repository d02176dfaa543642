/*
 * Receives finished avatar loads for homepage feed rows and puts the bitmap into the ImageView, or
 * the corner_cc_bg2 drawable when the load gives no bitmap.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class FeedImageLoadListener implements BitmapCoder.ImageCallback
{
    final HomepageFeedAdapter adapter;

    FeedImageLoadListener(HomepageFeedAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url)
    {
        if(imageView == null || bitmap == null)
        {
            if(bitmap==null && imageView != null)((ImageView) imageView).setImageResource(R.drawable.corner_cc_bg2);
            return;
        }
        // The bitmap is applied only when the view's tag still equals this url, so a view whose
        // tag now holds another url keeps its image.
        if(url != null && url.equals((String) imageView.getTag()))
            ((ImageView) imageView).setImageBitmap(bitmap);
    }
}
