/*
 * Image callback that shows each loaded bitmap in the target view, which must be an ImageView or
 * the cast throws, after rounding its corners through ImageUtils with ratio 1.0.
 */
package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.util.ImageUtils;

    class HomeFeedRecommendUserViewImageLoader implements BitmapCoder.ImageCallback {
         final HomeFeedRecommendUserView recommendUserView;

         HomeFeedRecommendUserViewImageLoader(HomeFeedRecommendUserView view) {
            this.recommendUserView = view;
        }

        @Override
        public void imageLoad(View v, Bitmap bitmap, String url) {
            ((ImageView) v).setImageBitmap(ImageUtils.getRoundCornerBitmapByRatio(bitmap, 1.0f));
        }
    }
