/*
 * Confirmation-dialog callback built by InviteSelectItemListener. It reaches the invite screen
 * through that listener's activity field, so it shares the selectedInviter that the listener set
 * before showing the dialog.
 */
package com.midenix.meila.user;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirming sends message 47 to inviteHandler; cancelling forgets the chosen inviter.
 */
class InviteConfirmDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final InviteSelectItemListener parent;

    InviteConfirmDialogCallback(InviteSelectItemListener inviteSelectItemListener) {
        this.parent = inviteSelectItemListener;
    }

    @Override
    public void positiveClick() {
        this.parent.activity.inviteHandler.sendEmptyMessage(47);
    }

    @Override
    public void negativeClick() {
        this.parent.activity.selectedInviter = null;
    }
}
