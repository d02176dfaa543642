/*
 * Receives BitmapCoder's image callbacks. A bitmap is shown only if the caller tagged the view
 * with the same url before loading, and a null view, bitmap or url is ignored.
 */
package com.midenix.meila.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

/**
 * Image callback that applies a bitmap only if the view's tag still equals the loaded url.
 */
class WorldBuyImageCallback implements BitmapCoder.ImageCallback {
	final WorldBuyLimitAdapter	adapter;

	WorldBuyImageCallback(WorldBuyLimitAdapter adapter) {
		this.adapter = adapter;
	}

	public void imageLoad(View view, Bitmap bitmap, String url) {

		if ((view != null) && (bitmap != null) && (url != null)) {
			// A recycled view may now be tagged with a different url; a late result for the old
			// one is dropped so it cannot overwrite the new image.
			if (!url.equals((String) view.getTag()))
				return;
			// A view that is not an ImageView fails this cast with a ClassCastException.
			ImageView imageView = (ImageView) view;
			imageView.setImageBitmap(bitmap);
		}
	}
}
