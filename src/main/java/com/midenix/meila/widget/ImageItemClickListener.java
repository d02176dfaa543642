/*
 * Turns a plain view click into an AdapterView item click by passing the saved image view, its
 * position and the image view's id as the row id.
 */
package com.midenix.meila.widget;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class ImageItemClickListener implements View.OnClickListener {
    final MeilaCommonKeyBoard keyBoard;
    final AdapterView.OnItemClickListener itemClickListener;
    final int position;
    final ImageView imageView;

    ImageItemClickListener(MeilaCommonKeyBoard keyBoard, AdapterView.OnItemClickListener itemClickListener, ImageView imageView, int position) {
        this.keyBoard = keyBoard;
        this.itemClickListener = itemClickListener;
        this.imageView = imageView;
        this.position = position;
    }

    public void onClick(View view) {
        // The parent argument is null, so an item listener that reads its AdapterView argument
        // would get null here.
        this.itemClickListener.onItemClick(null, this.imageView, this.position, (long) this.imageView.getId());
    }
}
