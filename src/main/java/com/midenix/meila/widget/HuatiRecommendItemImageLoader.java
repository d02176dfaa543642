package com.midenix.meila.widget;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

    /**
     * Image callback that puts a loaded bitmap into the target view, cast to ImageView.
     */
    class HuatiRecommendItemImageLoader implements BitmapCoder.ImageCallback {
         final HuatiRecommendItemView itemView;

         HuatiRecommendItemImageLoader(HuatiRecommendItemView view) {
            this.itemView = view;
        }

        @Override
        public void imageLoad(View v, Bitmap bitmap, String url) {
            // A null bitmap leaves whatever image the view already shows.
            if (bitmap != null) {
                ((ImageView) v).setImageBitmap(bitmap);
            }
        }
    }
