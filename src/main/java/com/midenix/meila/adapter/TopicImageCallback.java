/*
 * Applies a loaded topic image to its ImageView when view, bitmap and url are all non-null and the
 * url equals the view's tag. In every other case it does nothing.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class TopicImageCallback implements BitmapCoder.ImageCallback {
	final TopicListAdapter adapter;

	TopicImageCallback(TopicListAdapter adapter) {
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
