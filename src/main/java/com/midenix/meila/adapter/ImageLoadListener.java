/*
 * Puts each bitmap loaded for TopicVideoAdapter into its ImageView.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageLoadListener implements BitmapCoder.ImageCallback {
    final TopicVideoAdapter adapter;

    ImageLoadListener(TopicVideoAdapter topicVideoAdapter) {
        adapter = topicVideoAdapter;
    }

    @Override
    public void imageLoad(View v, Bitmap bmp, String url) {
    	
        // The bitmap is applied only while the view's tag still equals the URL it was loaded for,
        // so a row rebound to another image in the meantime keeps its own.
        if(v != null && bmp != null && url != null && url.equals((String)v.getTag())){
            ((ImageView)v).setImageBitmap(bmp);
        }
    }
}
