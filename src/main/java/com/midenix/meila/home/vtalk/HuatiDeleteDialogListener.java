/*
 * Confirm callback for the huati delete dialog: the positive button sets deletingHuati, shows a
 * progress dialog and starts a HuatiDeleteTask, which clears both when it finishes; the negative
 * button does nothing.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.R;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class HuatiDeleteDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
    /**
     * Package-visible so HuatiDeleteTask can reach the activity through this listener.
     */
    final TopicDetailActivity activity;
    private final UnifyPopupDialog dialog;

    HuatiDeleteDialogListener(TopicDetailActivity topicDetailActivity, UnifyPopupDialog dialog) {
        this.activity = topicDetailActivity;
        this.dialog = dialog;
    }

    @Override
    public void negativeClick() {
    }

    @Override
    public void positiveClick() {
        activity.deletingHuati = true;
        activity.showProgressDlg(activity.getString(R.string.huati_delete_ing), false);
        HuatiDeleteTask deleteTask = new HuatiDeleteTask(this);
        deleteTask.execute();
        if (dialog != null)
            dialog.dismiss();
    }
}
