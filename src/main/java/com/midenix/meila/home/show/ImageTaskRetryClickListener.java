/*
 * Retry click handler for one page of the big-image pager. It calls the owning activity's
 * loadImage with the page position, image task and view that were captured when the listener was
 * built.
 */
package com.midenix.meila.home.show;

import android.view.View;

import com.midenix.meila.bean.ImageTask;

class ImageTaskRetryClickListener implements View.OnClickListener {
    final ShowBigImagesActivityBase.PhotoPagerAdapter adapter;
    final int position;
    final ImageTask task;
    final View view;

    ImageTaskRetryClickListener(ShowBigImagesActivityBase.PhotoPagerAdapter adapter, int position, ImageTask task, View view) {
        this.adapter = adapter;
        this.position = position;
        this.task = task;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        this.adapter.owner.loadImage(this.position, this.task, this.view);
    }
}
