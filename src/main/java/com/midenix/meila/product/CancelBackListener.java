/*
 * Negative-button handler for the confirm-back dialog; a click does nothing beyond the dialog's
 * own dismissal.
 */
package com.midenix.meila.product;

import android.content.DialogInterface;

class CancelBackListener implements DialogInterface.OnClickListener {
    final ProductCommentClickListener parent;

    CancelBackListener(ProductCommentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
};
