/*
 * Delivers finished thumbnail loads to ImageGridAdapter cells.
 */
package com.image.album.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.image.album.ImageLoader;

class GridImageCallback implements ImageLoader.ImageLoadCallback {

    final ImageGridAdapter adapter;


    GridImageCallback(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bmp, Object... params) {
        // With no bitmap, the cell keeps what it already showed and only a log entry is written.
        if ((imageView == null) || (bmp == null)) {
            Log.e(adapter.logTag, "callback, bmp null");
        }
        else {
            String url = (String) params[0];
            // The tag holds the thumbnail path set in getView. A bitmap for any other path belongs
            // to a cell that has since been recycled, so it is logged rather than shown.
            if ((url == null) || !url.equals((String) imageView.getTag())) {
                Log.e(adapter.logTag, "callback, bmp not match");
            }
            else {
                imageView.setImageBitmap(bmp);
            }
        }
    }
}
