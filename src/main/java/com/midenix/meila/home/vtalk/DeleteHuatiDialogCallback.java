/*
 * On the positive button it asks the task manager to delete the page's own topic slug with the
 * false flag, unlike the admin path. The negative button does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.R;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms the author's deletion of the topic.
 */
class DeleteHuatiDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;

    DeleteHuatiDialogCallback(HuatiDetailActivity activity, UnifyPopupDialog dialog) {
        this.activity = activity;
    }

    @Override
    public void positiveClick() {
        activity.taskManager.deleteHuati(activity.huatiSlug, false);
    }

    @Override
    public void negativeClick() {
    }
}
