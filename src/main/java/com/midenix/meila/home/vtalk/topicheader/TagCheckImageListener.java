package com.midenix.meila.home.vtalk.topicheader;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Sets the bitmap only if the view tag still equals the requested URL, so a recycled view never
 * shows a stale image.
 */
final class TagCheckImageListener implements BitmapCoder.ImageCallback{

	@Override
	public void imageLoad(View ivv, Bitmap mBitmap, String imgUrl) {
		if (ivv != null && mBitmap != null && imgUrl != null && imgUrl.equals((String) ivv.getTag())) {
			((ImageView) ivv).setImageBitmap(mBitmap);
		}
	}
	
}
