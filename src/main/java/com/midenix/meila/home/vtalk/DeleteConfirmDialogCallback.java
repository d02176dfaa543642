/*
 * Keeps the slug of the topic to remove and, on the positive button, asks the detail page's task
 * manager to delete it with the true flag. The negative button does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.text.TextUtils;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

/**
 * Confirms a group admin's taking the topic out of the group.
 */
class DeleteConfirmDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
    final HuatiDetailActivity activity;
    final String slug;

    DeleteConfirmDialogCallback(HuatiDetailActivity activity, String slug, UnifyPopupDialog dialog) {
        this.activity = activity;
        this.slug = slug;
    }

    @Override
    public void positiveClick() {
        // An empty or null slug sends no request.
        if (!TextUtils.isEmpty(slug))
            activity.taskManager.deleteHuati(slug, true);
    }

    @Override
    public void negativeClick() {
    }
}
