/*
 * Decides, after a comment's text has been laid out, whether a cosmetic-bag row needs expand and
 * collapse toggles. CosmeticbagProductAdapter posts it on the comment TextView. It reads the line
 * count, and for texts over five lines it hands itself to ShowMoreClickListener and
 * ShowLessClickListener, which read its holder and comment fields to flip the comment's
 * meila_isShowAll flag.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ProductComment;

class CommentLineCountRunnable implements Runnable {
    final CosmeticbagProductAdapter adapter;
    final CosmeticbagProductAdapter.CosmeticbagViewHolder holder;
    final ProductComment comment;

    CommentLineCountRunnable(CosmeticbagProductAdapter adapter, CosmeticbagProductAdapter.CosmeticbagViewHolder holder,
            ProductComment comment) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.comment = comment;
    }

    public void run() {
        // The toggle state comes from comment.meila_isShowAll, so a row bound again to the same
        // comment keeps its state. Texts of five lines or fewer get both toggles hidden and the
        // five-line limit restored, which replaces whatever a recycled row showed before.
        if (this.holder.commentContent.getLineCount() > 5) {
            this.holder.packUpContent.setOnClickListener(new ShowLessClickListener(this));
            this.holder.wholeContent.setOnClickListener(new ShowMoreClickListener(this));
            if (this.comment.meila_isShowAll) {
                this.holder.commentContent.setMaxLines(Integer.MAX_VALUE);
                this.holder.wholeContent.setVisibility(View.GONE);
                this.holder.packUpContent.setVisibility(View.VISIBLE);
            } else {
                this.holder.commentContent.setMaxLines(5);
                this.holder.wholeContent.setVisibility(View.VISIBLE);
                this.holder.packUpContent.setVisibility(View.GONE);
            }
        } else {
            this.holder.commentContent.setMaxLines(5);
            this.holder.packUpContent.setVisibility(View.GONE);
            this.holder.wholeContent.setVisibility(View.GONE);
        }
    }
}
