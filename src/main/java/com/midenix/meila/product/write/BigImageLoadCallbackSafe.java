/*
 * Updates one image's views and its ImageTask when a bitmap load finishes; because exceptions are
 * swallowed, a failure part-way can leave some views changed while the task's path and state stay
 * unset.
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

/**
 * Same as BigImageLoadCallback, but ignores any exception thrown while updating the views.
 */
class BigImageLoadCallbackSafe implements BitmapCoder.ImageCallback {
    final ShowBigImagesActivity activity;
    final ImageTask task;
    final ImageView view;
    final ProgressBar progressBar;
    final RelativeLayout layout;
    final int position;
    
    BigImageLoadCallbackSafe(ShowBigImagesActivity activity, ImageTask task, ImageView view,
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
    	try
        {
            // Success needs both a non-null bitmap and a URL equal to the task's, so a late result
            // for an earlier URL falls into the failure branch.
            if (bitmap != null
                    && task.url.equals(url)) {
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.GONE);
                ((ImageView) imageView).setImageBitmap(bitmap);
                task.path = ImagePaths.getBitmapLocatPath(url);
                // Path is set before the state becomes 5 and before the right button is enabled
                // for this position, so both are in place when the button turns on.
                task.state = 5;
                activity.setRightButtonEnabled(position);
    
            } 
            else {
                view.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                layout.setVisibility(View.VISIBLE);
    
            }
        }
        catch(Exception e) {
        }
    }
}
