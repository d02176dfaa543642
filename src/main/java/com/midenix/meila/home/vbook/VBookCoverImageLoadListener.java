/*
 * Receives the cover image for the vbook detail screen. On success it adds the cover and fetches
 * the details. A null bitmap starts one more load of the same URL, which the retry listener
 * handles.
 */
package com.midenix.meila.home.vbook;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

class VBookCoverImageLoadListener implements BitmapCoder.ImageCallback {

    final VBookDetailActivity activity;
    final String coverUrl;

    VBookCoverImageLoadListener(VBookDetailActivity activity, String coverUrl) {

        this.activity = activity;
        this.coverUrl = coverUrl;
    }

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		if(bitmap != null){
			activity.addCoverPage(bitmap);
			activity.getVbookDetails();
		}else{
			activity.imageLoader.loadBitmap(this.coverUrl, new VBookCoverRetryImageLoadListener(this), null);
		}
	}
}
