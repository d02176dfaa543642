package com.midenix.meila.home.vbook;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * This single retry has no fallback, so a second failure leaves the details unfetched.
 */
class VBookCoverRetryImageLoadListener implements BitmapCoder.ImageCallback {

    final VBookCoverImageLoadListener parent;

    VBookCoverRetryImageLoadListener(VBookCoverImageLoadListener parent) {

        this.parent = parent;
    }

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		if(bitmap != null){
			parent.activity.addCoverPage(bitmap);
			parent.activity.getVbookDetails();
		}
	}
}
