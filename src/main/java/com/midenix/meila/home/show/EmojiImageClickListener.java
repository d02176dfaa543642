package com.midenix.meila.home.show;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * A tap on one cell of the emoji grid, handed to the grid's item listener with the cell's index.
 */
class EmojiImageClickListener implements View.OnClickListener {
    final BeautyShowCommentActivity activity;
    final AdapterView.OnItemClickListener itemListener;
    final ImageView imageView;
    final int index;

    EmojiImageClickListener(BeautyShowCommentActivity activity, AdapterView.OnItemClickListener itemListener, ImageView imageView, int index) {
        this.activity = activity;
        this.itemListener = itemListener;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        // No AdapterView exists here, so parent is null and the item listener must not use it. The
        // view's id is passed as the row id.
        itemListener.onItemClick(null, imageView, index, imageView.getId());
    }
}
