package com.midenix.meila.home.vbook;

import android.graphics.Bitmap;
import android.view.View;

import com.midenix.meila.image.BitmapCoder;

/**
 * The single retry. A second failure still puts the empty cover slot first and fetches the
 * details, so the sections follow it.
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
		}else{
			parent.activity.addCoverPage(bitmap);
			parent.activity.getVbookDetails();
			parent.activity.loadMoreSections();
		}
	}
}
