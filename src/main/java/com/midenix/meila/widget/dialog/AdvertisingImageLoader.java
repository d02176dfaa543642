/*
 * Image-load callback for the advertising dialog that puts a loaded bitmap into the ImageView it
 * was loaded for.
 */
package com.midenix.meila.widget.dialog;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class AdvertisingImageLoader implements BitmapCoder.ImageCallback {
	final AdvertisingDialog dialog;
    AdvertisingImageLoader(AdvertisingDialog dialog) {
		this.dialog = dialog;
	}
	@Override
    public void imageLoad(View view, Bitmap bitmap, String imgPath) {
        // The path must equal the view's tag, so a late result for a path the view no longer shows
        // is dropped.
        if (view == null || bitmap == null || imgPath==null || !imgPath.equals((String)view.getTag()))           return;
        
        ImageView imageView = (ImageView) view;        
        imageView.setImageBitmap(bitmap);
    }
}
