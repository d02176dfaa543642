/*
 * Image callback that sets a loaded bitmap only if the view's tag still equals the loaded URL, so
 * a reused view doesn't show another item's image. A null bitmap clears the image instead. The
 * view must be an ImageView whose tag is a String.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class TagImageLoadCallback implements BitmapCoder.ImageCallback {
    final BaseTopicView owner;
    TagImageLoadCallback(BaseTopicView owner) {
        this.owner = owner;
    }
    @Override
    public void imageLoad(View v, Bitmap bitmap, String url) {
        if (v != null && bitmap != null) {
            if (url != null && url.equals((String) v.getTag()))
                ((ImageView) v).setImageBitmap(bitmap);
        } else if (v != null) {
            ((ImageView) v).setImageBitmap(null);
        }
    }

}
