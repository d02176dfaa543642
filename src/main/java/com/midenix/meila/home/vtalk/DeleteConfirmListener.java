package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

/**
 * Confirms dropping what is attached to the comment being written; one may then pick another.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    DeleteConfirmListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The attachment and its flag are cleared together, then the input goes back to
        // pinglun_choose so another attachment can be picked.
        activity.clearAttachments();
        activity.hasAttachment = false;
        activity.inputState = HuatiPinglunDetailActivity.InputState.pinglun_choose;
    }
}
