/*
 * Receives a bitmap loaded by BitmapCoder and puts it into the row's ImageView only if that view
 * still wants the same image.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class VBookImageLoadCallback implements BitmapCoder.ImageCallback {
	final VBookSearchResultAdapter adapter;
	VBookImageLoadCallback(VBookSearchResultAdapter adapter){
		this.adapter = adapter;
	}
	@Override
    public void imageLoad(View imageView, Bitmap bitmap, String imageUrl) {

        // A row can be recycled for another product before its load finishes. Comparing the view's
        // tag with the loaded URL drops such late results, so a row never shows another product's
        // picture. The view must be an ImageView for the cast.
        if (imageView != null && bitmap != null && imageUrl!=null && imageUrl.equals((String)imageView.getTag())) {
        	((ImageView)imageView).setImageBitmap(bitmap);
        }
    }
}
