/*
 * Performs the same view update as ImageLoadCallback for one gallery page, without a catch, so an
 * exception from the views or the path lookup reaches the caller. If the bitmap belongs to the
 * task's URL, it shows the image and hides the spinner and placeholder. It then stores the local
 * path and state 5 on the ImageTask and calls onPageSelected for the page. Otherwise it makes the
 * image invisible, stops the spinner and shows the placeholder.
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

class PlainImageLoadCallback implements BitmapCoder.ImageCallback {
    final ShowBigImagesActivityBase activity;
    final ImageTask task;
    final ImageView imageView;
    final ProgressBar progressBar;
    final RelativeLayout placeholderLayout;
    final int position;

    PlainImageLoadCallback(ShowBigImagesActivityBase activity, ImageTask task, ImageView imageView, ProgressBar progressBar, RelativeLayout placeholderLayout, int position) {
        this.activity = activity;
        this.task = task;
        this.imageView = imageView;
        this.progressBar = progressBar;
        this.placeholderLayout = placeholderLayout;
        this.position = position;
    }

    @Override
    public void imageLoad(View view, Bitmap bitmap, String url) {
        if (bitmap != null && task.url.equals(url)) {
            imageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            placeholderLayout.setVisibility(View.GONE);

            // The bitmap is set on the view passed in by the loader, which need not be the stored
            // imageView whose visibility was just changed.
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
    }
}
