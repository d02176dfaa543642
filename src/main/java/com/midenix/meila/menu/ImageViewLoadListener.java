/*
 * Image-load callback that puts the loaded bitmap into the given view; the cast requires that view
 * to be an ImageView.
 */
package com.midenix.meila.menu;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageViewLoadListener implements BitmapCoder.ImageCallback{
    final GuideActivity activity;
    ImageViewLoadListener(GuideActivity guideActivity){
        activity = guideActivity;
    }
    @Override
    public void imageLoad(View view, Bitmap cachedBitmap, String url) {
    	ImageView iv = (ImageView) view;
        iv.setImageBitmap(cachedBitmap);
    }
}
