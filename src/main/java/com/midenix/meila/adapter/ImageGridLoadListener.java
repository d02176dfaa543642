/*
 * Image-load callback for the commodity image grid. It draws the bitmap only into a view whose tag
 * still equals the loaded uri, so a recycled cell never shows an image meant for an earlier
 * position.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageGridLoadListener implements BitmapCoder.ImageCallback {
	final CommodityImageGridAdapter adapter;

	ImageGridLoadListener(CommodityImageGridAdapter adapter) {
		this.adapter = adapter;
    }

    @Override
    public void imageLoad(View imageView, Bitmap loadedImage, String uri)
    {
    	// All four checks must pass. A null view, a null bitmap, a null uri or a tag that changed
    	// while loading each leave the view as it was.
    	if(imageView != null && loadedImage != null && uri != null && uri.equals((String)imageView.getTag()))
        {
            ((ImageView)imageView).setImageBitmap(loadedImage);
        }
    }

}
