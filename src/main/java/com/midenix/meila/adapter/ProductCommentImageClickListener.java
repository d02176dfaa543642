/*
 * Captures a listener and two positions at bind time, so a tap reports the comment row and image
 * slot the view had when it was bound.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Reports a tap on a comment image as the comment index and the image slot (0–5). Nothing is
 * reported when no listener is set.
 */
final class ProductCommentImageClickListener implements View.OnClickListener {
    final ProductCommentAdapter.OnCommentImageClickListener listener;
    /**
     * Both positions are fixed when the listener is built, so a recycled view needs a new listener
     * on rebind.
     */
    final int itemPosition;
    final int imagePosition;

    ProductCommentImageClickListener(ProductCommentAdapter.OnCommentImageClickListener onCommentImageClickListener, int itemPosition, int imagePosition) {
        this.listener = onCommentImageClickListener;
        this.itemPosition = itemPosition;
        this.imagePosition = imagePosition;
    }

    @Override
    public void onClick(View v) {
        if (this.listener != null) {
            this.listener.onClicked(this.itemPosition, this.imagePosition);
        }
    }
}
