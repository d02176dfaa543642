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
		parent.activity.addCoverPage(bitmap);
		parent.activity.getVbookDetails();
		// addCoverPage loads the sections itself only for a cover it was given.
		if(bitmap == null)
			parent.activity.loadMoreSections();
	}
}
