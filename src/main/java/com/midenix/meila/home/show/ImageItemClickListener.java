/*
 * Lets a plain click on an image reuse an item-click handler. It calls that handler with no
 * adapter view, the image as the clicked view, the stored position, and the image's view id in
 * place of a row id.
 */
package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ImageItemClickListener implements View.OnClickListener {
    final BeautyShowCommentActivity activity;
    final AdapterView.OnItemClickListener itemClickListener;
    final ImageView imageView;
    final int position;

    ImageItemClickListener(BeautyShowCommentActivity activity, AdapterView.OnItemClickListener itemClickListener, ImageView imageView, int position) {
        this.activity = activity;
        this.itemClickListener = itemClickListener;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        itemClickListener.onItemClick(null, imageView, position, imageView.getId());
    }
}
