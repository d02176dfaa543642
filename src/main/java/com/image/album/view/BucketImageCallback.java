/*
 * Finishes thumbnail loads for BucketListAdapter rows. A null view or bitmap is only logged, and
 * the bitmap is shown only if the loaded path equals the path the adapter stored in the view's
 * tag.
 */
package com.image.album.view;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.image.album.ImageLoader;

class BucketImageCallback implements ImageLoader.ImageLoadCallback {

    final BucketListAdapter bucketAdapter;


    BucketImageCallback(BucketListAdapter bucketAdapter) {
        this.bucketAdapter = bucketAdapter;
    }

    @Override
    public void imageLoad(ImageView imageView, Bitmap bmp, Object... params) {
        if ((imageView == null) || (bmp == null)) {
            Log.e(bucketAdapter.logTag, "callback, bmp null");
        }
        else {
            String url = (String) params[0];
            // Rows are recycled, so a bitmap loaded for a previous bucket must not replace the
            // current row's cover.
            if ((url == null) || !url.equals((String) imageView.getTag())) {
                Log.e(bucketAdapter.logTag, "callback, bmp not match");
            }
            else {
                imageView.setImageBitmap(bmp);
            }
        }
    }
}
