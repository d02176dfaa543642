/*
 * Puts a loaded bitmap on its view only when the view's tag still equals the requested URL. A list
 * view that has since been bound to another image is therefore not overwritten.
 */
package com.midenix.meila.home;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class FavorImageLoadCallback implements BitmapCoder.ImageCallback {
    final HomeFavorFeedFragment fragment;

    FavorImageLoadCallback(HomeFavorFeedFragment fragment) {
        this.fragment = fragment;
    }

    public void imageLoad(View v, Bitmap bmp, String url) {
        if(v!=null && bmp!=null && url!=null){
            if(url.equals(v.getTag())){
                ((ImageView)v).setImageBitmap(bmp);
            }
        }
    }
}
