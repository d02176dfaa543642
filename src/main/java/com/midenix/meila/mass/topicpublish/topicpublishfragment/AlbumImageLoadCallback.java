/*
 * Puts a loaded album thumbnail into its grid view. A null bitmap shows a default photo icon
 * centered inside, a bitmap whose URL no longer matches the view's tag is only logged, and a
 * matching bitmap is shown center-cropped.
 */
package com.midenix.meila.mass.topicpublish.topicpublishfragment;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;

class AlbumImageLoadCallback implements BitmapCoder.ImageCallback {
    final ImageAlbumGridFragment fragment;

    AlbumImageLoadCallback(ImageAlbumGridFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {
        // When imageView is null, there is no view to draw on.
        if (imageView == null) {
            return;
        }
        // The null-bitmap case is handled before the tag check, so the placeholder is applied
        // whatever URL the view is tagged with.
        if (bitmap == null) {
            ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ((ImageView) imageView).setImageResource(R.drawable.topic_icon_photo_default);
        } else if (imageUrl == null || !imageUrl.equals((String) imageView.getTag())) {
            // A mismatch means the view was reused for another image while this one loaded, so the
            // bitmap is dropped.
            LogUtil.e(this.fragment.logTag, "callback, bmp not match");
        } else {
            ((ImageView) imageView).setScaleType(ImageView.ScaleType.CENTER_CROP);
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
