/*
 * Popup callback that deletes one reply under one comment when the dialog's negative button is
 * pressed; the positive button does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteReplyDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final AbsHuatiOperateActivity activity;
    /**
     * Both ids are captured at construction and passed unchanged to the delete call.
     */
    final String pinglunId;
    final String huifuId;

    DeleteReplyDialogListener(AbsHuatiOperateActivity activity, String pinglunId, String huifuId) {
        this.activity = activity;
        this.pinglunId = pinglunId;
        this.huifuId = huifuId;
    }

    @Override
    public void positiveClick() {
    }

    @Override
    public void negativeClick() {
        activity.doDeleteHuatiPinglunHuifu(pinglunId, huifuId);
    }
}
