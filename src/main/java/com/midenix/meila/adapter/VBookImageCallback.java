/*
 * Applies a loaded VBook cover to its ImageView when view, bitmap and url are all non-null and the
 * url equals the view's tag. Otherwise the view is left alone.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class VBookImageCallback implements BitmapCoder.ImageCallback {
	final VBookListAdapter adapter;

	VBookImageCallback(VBookListAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		if(view!=null && bitmap!=null && url!=null){
        	if(url.equals((String)view.getTag())){
        		((ImageView) view).setImageBitmap(bitmap);
        	}
        }
	}
}
