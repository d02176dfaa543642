/*
 * Updates one pager page when its image load ends. A loaded bitmap goes into the PhotoView, and on
 * failure the retry layout is shown in the photo's place. The views are given at construction, so
 * each page needs its own instance; the v and url arguments are not read.
 */
package com.midenix.meila.home.show;

import com.midenix.meila.image.BitmapCoder;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;


import uk.co.senab.photoview.PhotoView;

class PhotoPagerImageLoadCallback implements BitmapCoder.ImageCallback {
    final ShowBigImagesActivityBase.PhotoPagerAdapter adapter;
    final PhotoView photoView;
    final ProgressBar progressBar;
    final RelativeLayout loadingLayout;

    PhotoPagerImageLoadCallback(ShowBigImagesActivityBase.PhotoPagerAdapter adapter, PhotoView photoView, ProgressBar progressBar, RelativeLayout loadingLayout) {
        this.adapter = adapter;
        this.photoView = photoView;
        this.progressBar = progressBar;
        this.loadingLayout = loadingLayout;
    }

    @Override
    public void imageLoad(View v, Bitmap b, String url) {
        // A non-null bitmap shows the photo and hides all progress UI.
        if (b != null) {
            this.photoView.setImageBitmap(b);
            this.photoView.setVisibility(View.VISIBLE);
            this.progressBar.setVisibility(View.GONE);
            this.loadingLayout.setVisibility(View.GONE);
            return;
        }
        // On failure the photo is hidden with INVISIBLE, so it keeps its space, and the retry
        // layout becomes visible.
        this.photoView.setVisibility(View.INVISIBLE);
        // The progress bar is hidden on both outcomes, so no page is left showing a spinner once
        // its load has ended.
        this.progressBar.setVisibility(View.GONE);
        this.loadingLayout.setVisibility(View.VISIBLE);
    }
}
