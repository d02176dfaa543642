package com.midenix.meila.home.vtalk;

import android.view.View;

/**
 * Drops the picture attached to the comment being written.
 */
class ImageRemoveListener implements View.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;

    ImageRemoveListener(HuatiOtherUserPinglunListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.clearAttachments();
        // The flag is kept in step with the cleared attachments.
        activity.hasAttachment = false;
    }
}
