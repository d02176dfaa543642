/*
 * Tap handler installed by ProductCommentExpandRunnable; it reads that runnable's comment and
 * holder to expand the text in place without rebinding the row.
 */
package com.midenix.meila.adapter;

import android.view.View;

/**
 * Expands a comment on tap. The flag is stored on the comment itself so the state survives view
 * recycling.
 */
class ProductCommentExpandClickListener implements View.OnClickListener {
    final ProductCommentExpandRunnable runnable;

    ProductCommentExpandClickListener(ProductCommentExpandRunnable commentExpandRunnable2) {
        this.runnable = commentExpandRunnable2;
    }

    @Override
    public void onClick(View v) {
        this.runnable.comment.meila_isShowAll = true;
        // Clearing the ellipsis together with the line limit removes the trailing marker set when
        // the comment was collapsed.
        this.runnable.holder.commentText.setMaxLines(1000);
        this.runnable.holder.commentText.setEllipsize(null);
    }
}
