/*
 * Async image callback that puts a loaded bitmap on its view.
 */
package com.midenix.meila.pay;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class ImageLoadCallback implements BitmapCoder.ImageCallback {

	final BuyerWriteCommentActivity activity;
	ImageLoadCallback(BuyerWriteCommentActivity activity)
	{
		this.activity =activity;
	}
	@Override
	public void imageLoad(View v, Bitmap bitmap, String imgUrl) {
		if (v != null && bitmap != null && imgUrl != null) {
			// A view whose tag has since changed to another url keeps its image, so a late load
			// cannot overwrite it.
			if (imgUrl.equals((String) v.getTag())) {
				((ImageView) v).setImageBitmap(bitmap);
			}
		}
	}
}
