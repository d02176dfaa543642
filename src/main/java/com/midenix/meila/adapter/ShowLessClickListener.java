/*
 * Collapses a long comment back to five lines when the collapse toggle is tapped.
 */
package com.midenix.meila.adapter;

import android.view.View;

class ShowLessClickListener implements android.view.View.OnClickListener {
    final CommentLineCountRunnable runnable;

    ShowLessClickListener(CommentLineCountRunnable runnable) {
        super();
        this.runnable = runnable;
    }

    public void onClick(View v) {
        // The flag is written into the comment object itself, so later binds of that comment
        // through CommentLineCountRunnable show it collapsed. With the flag just set to false, the
        // expand toggle is shown and the collapse toggle hidden.
        this.runnable.comment.meila_isShowAll = false;
        this.runnable.holder.commentContent.setMaxLines(5);
        if (this.runnable.comment.meila_isShowAll) {
            this.runnable.holder.wholeContent.setVisibility(View.GONE);
            this.runnable.holder.packUpContent.setVisibility(View.VISIBLE);
        } else {
            this.runnable.holder.wholeContent.setVisibility(View.VISIBLE);
            this.runnable.holder.packUpContent.setVisibility(View.GONE);
        }
    }
}
