/*
 * Receives the result of a bitmap load for one gallery page and updates that page's views. A
 * bitmap for the task's own URL is shown, the spinner and placeholder are hidden, and the task
 * records the local file path and state 5. onPageSelected is then run again for that page. Any
 * other outcome hides the image, stops the spinner and shows the placeholder. Exceptions thrown
 * while doing this are caught here.
 */
package com.midenix.meila.home.show;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.bean.ImageTask;
import com.midenix.meila.image.BitmapCoder;
import com.midenix.meila.image.ImagePaths;

class ImageLoadCallback implements BitmapCoder.ImageCallback {
    final ShowBigImagesActivityBase activity;
    final ImageTask task;
    final ImageView imageView;
    final ProgressBar progressBar;
    final RelativeLayout placeholderLayout;
    final int position;

    ImageLoadCallback(ShowBigImagesActivityBase activity, ImageTask task, ImageView imageView, ProgressBar progressBar, RelativeLayout placeholderLayout, int position) {
        this.activity = activity;
        this.task = task;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.placeholderLayout = placeholderLayout;
        this.position = position;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        try {
            // A null bitmap, or one delivered for a URL other than this task's, takes the
            // placeholder branch, so a result meant for another URL never lands on this page.
            if (bitmap != null && task.url.equals(url)) {
                imageView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.GONE);

                // The bitmap goes into the view handed to the callback, while visibility is set on
                // the stored imageView.
                ImageView iv = (ImageView) view;
                iv.setImageBitmap(bitmap);
                task.path = ImagePaths.getBitmapLocatPath(url);
                task.state = 5;

                activity.onPageSelected(position);
            } else {
                imageView.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.GONE);
                placeholderLayout.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }
    }
}
