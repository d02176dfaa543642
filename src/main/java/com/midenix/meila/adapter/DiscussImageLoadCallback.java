/*
 * Puts a loaded bitmap into an ImageView only when the string it was loaded for equals the view's
 * current tag. A row recycled to a new image therefore ignores late results for its old one.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class DiscussImageLoadCallback implements BitmapCoder.ImageCallback {
    final DiscussReplyAdapter adapter;

    DiscussImageLoadCallback(DiscussReplyAdapter discussreplyadapter) {

        adapter = discussreplyadapter;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String s) {
        // Any null argument, or a tag that differs from s, drops the result.
        if(view == null || bitmap == null || s == null || !s.equals((String)view.getTag())) {

            return;
        } else {
            ((ImageView)view).setImageBitmap(bitmap);
            return;
        }
    }
}
