/*
 * Expands a long comment to its full length when the expand toggle is tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ShowMoreClickListener implements android.view.View.OnClickListener {
    final CommentLineCountRunnable runnable;

    ShowMoreClickListener(CommentLineCountRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    public void onClick(View v) {
        // The flag is written into the comment object itself, so later binds of that comment
        // through CommentLineCountRunnable show it expanded. With the flag just set to true, the
        // collapse toggle is shown and the expand toggle hidden.
        this.runnable.comment.meila_isShowAll = true;
        this.runnable.holder.commentContent.setMaxLines(Integer.MAX_VALUE);
        if (this.runnable.comment.meila_isShowAll) {
            this.runnable.holder.wholeContent.setVisibility(View.GONE);
            this.runnable.holder.packUpContent.setVisibility(View.VISIBLE);
        } else {
            this.runnable.holder.wholeContent.setVisibility(View.VISIBLE);
            this.runnable.holder.packUpContent.setVisibility(View.GONE);
        }
    }
}
