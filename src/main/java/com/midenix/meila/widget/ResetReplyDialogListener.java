/*
 * On confirm, clears the attachment and puts the reply back in its choosing state. Cancel changes
 * nothing.
 */
package com.midenix.meila.widget;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ResetReplyDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    final MeilaKeyBoardLayout layout;

    ResetReplyDialogListener(MeilaKeyBoardLayout layout)
    {
        this.layout = layout;
    }

    @Override
    public void negativeClick()
    {
    }

    @Override
    public void positiveClick()
    {
        // The steps run in order: reset the attachment, clear its data, clear the relative flag,
        // then switch the state.
        layout.resetFujian();
        layout.clearAdjunctData();
        layout.setAdjunctHasRelative(false);
        layout.setReplyState(MeilaKeyBoardLayout.ReplyState.pinglun_choose);
    }
}
