/*
 * Bundles a product comment with its row holder, so the collapse state can be applied later and
 * the expand listener can reach both. ProductCommentExpandClickListener reads its comment and
 * holder fields directly.
 */
package com.midenix.meila.adapter;

import android.text.TextUtils;

import com.midenix.meila.adapter.holder.CommentViewHolder;
import com.midenix.meila.bean.ProductComment;

/**
 * Posted to the comment TextView. It applies the row's expanded or collapsed state and then
 * installs the tap-to-expand listener.
 */
class ProductCommentExpandRunnable implements Runnable {
    final ProductCommentAdapter adapter;
    final ProductComment comment;
    final CommentViewHolder holder;

    ProductCommentExpandRunnable(ProductCommentAdapter productCommentAdapter, ProductComment productComment, CommentViewHolder viewHolder) {
        this.adapter = productCommentAdapter;
        this.comment = productComment;
        this.holder = viewHolder;
    }

    @Override
    public void run() {
        if (this.comment.meila_isShowAll) {
            // 1000 lines works as no practical limit, so the full comment shows.
            this.holder.commentText.setMaxLines(1000);
        } else {
            // A collapsed five-line comment shows its first three lines, ending in an ellipsis.
            this.holder.commentText.setMaxLines(3);
            this.holder.commentText.setEllipsize(TextUtils.TruncateAt.END);
        }
        // The listener is set even when the comment is already expanded; a tap then reapplies the
        // expanded state.
        this.holder.commentText.setOnClickListener(new ProductCommentExpandClickListener(this));
    }
}
