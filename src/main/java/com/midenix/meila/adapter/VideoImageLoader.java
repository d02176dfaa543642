/*
 * Applies a loaded thumbnail to an ImageView for RecommendVideoAdapter: a bitmap is center-cropped
 * to fill the view, and a null result shows the shop_list_photo_default drawable centered at its
 * own size.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.R;
import com.midenix.meila.image.BitmapCoder;

class VideoImageLoader implements
		BitmapCoder.ImageCallback {
	final RecommendVideoAdapter adapter;

	VideoImageLoader(RecommendVideoAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		ImageView v = (ImageView) view;
		if (bitmap != null) {
			v.setScaleType(ImageView.ScaleType.CENTER_CROP);
			v.setImageBitmap(bitmap);
		} else {
			v.setScaleType(ImageView.ScaleType.CENTER);
			v.setImageResource(R.drawable.shop_list_photo_default);
		}
	}
}
