/*
 * Image callback for the activity group that sets a loaded bitmap on its ImageView only while the
 * view's tag still matches the requested URL, so a view re-tagged for another image keeps its own.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder.ImageCallback;

class TagImageCallback implements ImageCallback {
    final BaseActivityGroup activity;
    TagImageCallback(BaseActivityGroup a)
    {
        super();
        activity = a;
    }

    @Override
    public void imageLoad(View v, Bitmap bm, String url) {
        if(v!=null && bm!=null && url!=null && url.equals((String) v.getTag()))
        {
            // The cast requires the tagged view to be an ImageView.
            ImageView iv = (ImageView)v;
            iv.setImageBitmap(bm);
        }    
    }
}
