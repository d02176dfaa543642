package com.midenix.meila.home.vtalk;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Turns a plain click on an image into an item click on the given listener. It forwards the
 * captured image view, its position, and the view id as the row id.
 */
class ImageItemClickListener implements View.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final AdapterView.OnItemClickListener listener;
    final ImageView view;
    final int position;

    ImageItemClickListener(HuatiPinglunDetailActivity activity, AdapterView.OnItemClickListener listener, ImageView view, int position) {
        this.activity = activity;
        this.listener = listener;
        this.view = view;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The parent argument is null, so the target listener must not rely on it.
        listener.onItemClick(null, view, position, view.getId());
    }
}
