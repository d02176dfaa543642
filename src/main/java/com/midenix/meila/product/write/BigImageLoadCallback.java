/*
 * Handles the finished load of one full-size image: on success for the task's current URL it shows
 * the image, records its local path from the URL, sets the task state to 5 and enables the
 * activity's right button for this position; otherwise it hides the image and shows the layout in
 * its place.
 */
package com.midenix.meila.product.write;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.ImagePaths;

class BigImageLoadCallback implements BitmapCoder.ImageCallback {
    final ShowBigImagesActivity activity;
    final ImageTask task;
    final ImageView view;
    final ProgressBar progressBar;
    final RelativeLayout layout;
    final int position;
    
    BigImageLoadCallback(ShowBigImagesActivity activity, ImageTask task, ImageView view,
			ProgressBar progressBar, RelativeLayout layout, int position) {
		super();
		this.activity = activity;
		this.task = task;
		this.view = view;
		this.progressBar = progressBar;
		this.layout = layout;
		this.position = position;
	}

	public void imageLoad(View imageView, Bitmap bitmap, String url) {
        // A bitmap for a different URL than the task's current one takes the failure branch, so a
        // stale load does not overwrite the view.
        if (bitmap != null
                && task.url.equals(url)) {
            view.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.GONE);
            ((ImageView) imageView).setImageBitmap(bitmap);
            task.path = ImagePaths.getBitmapLocatPath(url);
            task.state = 5;
            activity.setRightButtonEnabled(position);

        } 
        else {
            // INVISIBLE rather than GONE keeps the image's layout space while the other layout is
            // shown in its place.
            view.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
        }
    }
}
