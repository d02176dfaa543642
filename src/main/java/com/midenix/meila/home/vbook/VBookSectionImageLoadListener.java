/*
 * Shows a loaded section image at a height that keeps its aspect ratio, then counts it as loaded,
 * updates the loading footer and calls loadMoreSections.
 */
package com.midenix.meila.home.vbook;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.midenix.meila.image.BitmapCoder;

class VBookSectionImageLoadListener implements BitmapCoder.ImageCallback {

    final VBookDetailActivity activity;

    VBookSectionImageLoadListener(VBookDetailActivity activity) {

        this.activity = activity;
    }

	@Override
	public void imageLoad(View view, Bitmap bitmap, String url) {
		// A null view or bitmap returns early, so nothing is counted and no further sections are
		// requested.
		if(view == null || bitmap == null)
			return;
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if(params != null){
			// The height keeps the bitmap's aspect ratio at the view's measured width. A 1000x500
			// bitmap in a 720-wide view gives a height of 360.
			params.height = (int) ((float) bitmap.getHeight()/ (float) bitmap.getWidth() * view.getMeasuredWidth());
			view.setLayoutParams(params);
		}
		((ImageView)view).setImageBitmap(bitmap);
		activity.loadedPageCount++;
		activity.updateLoadingBottom();
		activity.loadMoreSections();
	}
}
