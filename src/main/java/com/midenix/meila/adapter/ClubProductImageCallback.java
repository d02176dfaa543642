/*
 * Paints a loaded bitmap onto an ImageView for club product rows. It falls back to a placeholder
 * shape when the load produced no bitmap.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class ClubProductImageCallback implements BitmapCoder.ImageCallback {
	final ClubProductGroupAdapter adapter;

	ClubProductImageCallback(ClubProductGroupAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {	
		// A missing view means nothing is done. With a view and a bitmap, the bitmap is applied
		// only when the url equals the view's tag; a mismatched or absent url leaves the view
		// unchanged.
		if(view==null || bitmap==null){
			// A null bitmap shows the placeholder when there is a view to paint.
			if(bitmap==null && view!=null){
				((ImageView) view).setImageResource(R.drawable.shape_cc);
			}
		}else if(url!=null&&url.equals((String)view.getTag())){
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
}
