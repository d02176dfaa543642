/*
 * Receives bitmaps loaded for MassVtalkAdapter rows and puts them into the target ImageView.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageLoadedListener implements BitmapCoder.ImageCallback {
	MassVtalkAdapter owner;
	
	ImageLoadedListener(MassVtalkAdapter owner) {
	    this.owner=owner;
    }
	
	@Override
    public void imageLoad(View imageView, Bitmap bitmap, String url) {
        if(imageView != null && bitmap != null){
        	// The view's tag must still equal the loaded url, so a bitmap that arrives after the
        	// view was rebound to another url is dropped. A null bitmap clears the image.
        	if(url != null && url.equals((String)imageView.getTag())){
        		(( ImageView )imageView).setImageBitmap(bitmap);
        	}

        }else if(imageView != null)
        	(( ImageView )imageView).setImageBitmap(null);

    }

}
