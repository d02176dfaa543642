/*
 * Receives finished icon loads for MoreAppAdapter and sets the bitmap on the target ImageView only
 * when view, bitmap and URL are all present and the view's tag still equals the URL.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class MoreAppImageCallback implements BitmapCoder.ImageCallback {
    
    final MoreAppAdapter adapter;
    
    MoreAppImageCallback(MoreAppAdapter moreappadapter) {
        adapter = moreappadapter;
    }

    public void imageLoad(View view, Bitmap bitmap, String url) {
        
        if(view != null && bitmap != null && url != null)
        {
            // The tag must be a String or null; any other tag type makes this cast throw
            // ClassCastException, and a null tag never equals the URL.
            String tag = (String)view.getTag();
    
            // only set the bitmap if the view still shows this url
            if (url.equals(tag)) {
                ((ImageView) view).setImageBitmap(bitmap);
            }
        }
    }
}
