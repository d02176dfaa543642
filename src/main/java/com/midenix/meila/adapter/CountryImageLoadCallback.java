/*
 * Image-load callback used by FeatureCountryAdapter. When the loader delivers a bitmap, the
 * callback checks that the view still wants that URL and passes the bitmap to the owner's
 * applyBitmap. When the bitmap is missing, it clears the view's image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.LogUtil;
import com.midenix.meila.widget.load.LoadingImageView;

/**
 * Adapter -- 图片加载完成后设置
 */
class CountryImageLoadCallback implements BitmapCoder.ImageCallback {
    final FeatureCountryAdapter owner;

    CountryImageLoadCallback(FeatureCountryAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        // Every delivery is logged at error level, failed ones included.
        LogUtil.e("Morgan", "----imageLoad---bitmap :" + bitmap + " url :" + url);
        // Only a bitmap whose url matches the view's tag is applied, so a recycled view does not
        // show an image loaded for its earlier item. The else branch also runs when view is null,
        // and then the cast would throw.
        if (view != null && bitmap != null) {
            // The view's tag is expected to be the requested URL as a String; a tag of any other
            // type makes this cast throw.
            String tag = (String) view.getTag();
            if (url != null && url.equals(tag)) {
                // The cast requires the callback to be registered only for LoadingImageView
                // instances; any other view type throws here.
                LoadingImageView v = (LoadingImageView) view;
                owner.applyBitmap(v, bitmap);
            }
        } else {
            ((ImageView) view).setImageBitmap(null);
        }
    }
}
