/*
 * Puts a loaded bitmap into its view only if the view's tag still equals the image url, so a view
 * reused for another image keeps its own; the view must be an ImageView.
 */
package com.midenix.meila.discover.homePage;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * 图片加载回调
 * 
 */
class FragmentImageCallback implements BitmapCoder.ImageCallback {
    final DiscoveryHomeFragment fragment;

    FragmentImageCallback(DiscoveryHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        if (imageView != null && bitmap != null && url != null && url.equals(imageView.getTag())) {
            ((ImageView) imageView).setImageBitmap(bitmap);
        }
    }
}
