/*
 * Holds one reply text and its activity, and on a dialog item tap copies that text to the
 * clipboard, using the activity's currentActivity as the context.
 */
package com.midenix.meila.c2c.buyer;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

/**
 * Dialog item handler where only item 0 copies the text. Any other item only closes the dialog.
 */
class ReplyCopyTextDialogListener implements DialogInterface.OnClickListener {
    final BuyerDiscussReplyActivity activity;
    final String text;

    ReplyCopyTextDialogListener(BuyerDiscussReplyActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped item's position in the dialog's list.
        if (which == 0) {
            ToastUtil.copyTextToClipboard(this.activity.currentActivity, this.text);
        }
    }
}
