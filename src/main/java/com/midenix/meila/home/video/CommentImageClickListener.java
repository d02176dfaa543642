/*
 * Lets a plain click on an image view reuse an AdapterView item-click handler, forwarding it with
 * a null parent, the image view, the index fixed at construction and the view's id.
 */
package com.midenix.meila.home.video;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

class CommentImageClickListener implements View.OnClickListener {
    final AdapterView.OnItemClickListener listener;
    final ImageView imageView;
    final int index;
    final VideoCommentDetailActivity activity;

    CommentImageClickListener(VideoCommentDetailActivity activity, AdapterView.OnItemClickListener listener,
                              ImageView imageView, int index) {
        this.activity = activity;
        this.listener = listener;
        this.imageView = imageView;
        this.index = index;
    }

    @Override
    public void onClick(View v) {
        listener.onItemClick(null, imageView, index, imageView.getId());
    }
}
