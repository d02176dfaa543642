/*
 * Applies a loaded bitmap to an ImageView only when view, bitmap and url are all present and the
 * url equals the view's tag. Otherwise the view is left as it is, with no placeholder.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class SearchResultImageCallback implements BitmapCoder.ImageCallback {
	final SearchResultAdapter adapter;

	SearchResultImageCallback(SearchResultAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		if(view!=null && bitmap!=null){
        	if(url!=null&&url.equals((String)view.getTag())){
        		((ImageView) view).setImageBitmap(bitmap);
        	}
        }
	}
}
