/*
 * Updates one preview page when its full image finishes loading. On success the zoomable photo
 * appears; otherwise the container is shown instead. The progress bar is hidden in both cases.
 */
package com.image.album.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.midenix.meila.image.BitmapCoder;

import uk.co.senab.photoview.PhotoView;

class PhotoLoadCallback implements BitmapCoder.ImageCallback {

    final ShowBigImagesWithSelNumActivity.PreviewPageHolder holder;

    /**
     * These page views are captured at construction; the view passed to imageLoad is not used.
     */
    final PhotoView photoView;
    final ProgressBar progressBar;
    final RelativeLayout container;


    PhotoLoadCallback(ShowBigImagesWithSelNumActivity.PreviewPageHolder holder, PhotoView photoView, ProgressBar progressBar, RelativeLayout container) {
        this.holder = holder;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.container = container;
    }

    @Override
    public void imageLoad(View imageView, Bitmap bmp, String url) {
        if (bmp != null) {
            photoView.setImageBitmap(bmp);
            photoView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
            // The container is visible only when no bitmap arrived.
            container.setVisibility(View.GONE);
        } else {
            // INVISIBLE hides the photo but keeps its layout space.
            photoView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
        }
    }
}
