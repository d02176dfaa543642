/*
 * Positive-button handler for the confirm-back dialog: it marks the comment as not loaded, resets
 * the comment screen's state and starts a new load.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class ConfirmBackListener implements DialogInterface.OnClickListener {
    final ProductCommentClickListener parent;

    ConfirmBackListener(ProductCommentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        parent.activity.commentLoaded = false;
        parent.activity.resetState();
        parent.activity.onLoadStart();
    }
};
