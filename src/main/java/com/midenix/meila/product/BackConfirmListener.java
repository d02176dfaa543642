/*
 * Popup callback for the comment-writing screen: the positive button calls back(), and the
 * negative button does nothing, so the user stays on the screen.
 */
package com.midenix.meila.product;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class BackConfirmListener implements UnifyPopupDialog.UnifyPopupCallback {
    final ProductWriteCommentActivity activity;

    BackConfirmListener(ProductWriteCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        activity.back();
    }

    @Override
    public void negativeClick() {

    }
};
