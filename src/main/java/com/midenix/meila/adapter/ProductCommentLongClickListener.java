/*
 * Long-press handler for comment text. It hands the captured ProductComment to the adapter's
 * OnCommentImageClickListener through onLongClicked, the same listener interface that receives
 * image taps.
 */
package com.midenix.meila.adapter;

import android.view.View;

import com.midenix.meila.bean.ProductComment;

/**
 * Passes a long press on the comment text to the listener, if one is set.
 */
class ProductCommentLongClickListener implements View.OnLongClickListener {
    final ProductCommentAdapter adapter;
    final ProductCommentAdapter.OnCommentImageClickListener listener;
    final ProductComment comment;

    ProductCommentLongClickListener(ProductCommentAdapter productCommentAdapter,
            ProductCommentAdapter.OnCommentImageClickListener onCommentImageClickListener, ProductComment productComment) {
        this.adapter = productCommentAdapter;
        this.listener = onCommentImageClickListener;
        this.comment = productComment;
    }

    @Override
    public boolean onLongClick(View v) {
        // A null listener is allowed; the press is then simply not reported.
        if (this.listener != null) {
            this.listener.onLongClicked(this.comment);
        }
        // Returning false leaves the long press unconsumed, so the view can still go on to handle
        // it as well.
        return false;
    }
}
