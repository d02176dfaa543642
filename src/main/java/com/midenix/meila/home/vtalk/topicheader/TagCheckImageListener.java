/*
 * Image callback that puts a loaded bitmap on the ImageView only while the view's tag still equals
 * the loaded URL, so a view that now names another URL keeps its current image.
 */
package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

final class TagCheckImageListener implements BitmapCoder.ImageCallback{

	@Override
	public void imageLoad(View view, Bitmap bitmap, String imgUrl) {
		if (view != null && bitmap != null && imgUrl != null && imgUrl.equals((String) view.getTag())) {
			((ImageView) view).setImageBitmap(bitmap);
		}
	}
	
}
