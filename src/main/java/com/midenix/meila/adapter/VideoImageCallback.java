/*
 * Applies a loaded video banner to its ImageView when view, bitmap and url are all non-null and
 * the url equals the view's tag. Otherwise it does nothing.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class VideoImageCallback implements BitmapCoder.ImageCallback {
	final VideoListAdapter adapter;

	VideoImageCallback(VideoListAdapter adapter) {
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
