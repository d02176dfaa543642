/*
 * Confirmation callback for deleting a reply under a comment. It keeps both ids, because the task
 * deletes by replyId but broadcasts both ids.
 */
package com.midenix.meila.home.vtalk.deletion;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReplyDeleteDialogListener implements UnifyPopupDialog.UnifyPopupCallback{
    TopicCommentDeleter outer;
    BaseActivityGroup group;
    String replyId;
    String commentId;

    ReplyDeleteDialogListener(TopicCommentDeleter outer, BaseActivityGroup group, String replyId, String commentId){
        this.outer = outer;
        this.group = group;
        this.replyId = replyId;
        this.commentId = commentId;
    }

    /**
     * Confirm shows the progress dialog and starts ReplyDeleteTask, which later dismisses it.
     */
    @Override
    public void positiveClick() {
        group.showProgressDlg(group.getString(R.string.huati_delete_ing), false);
        new ReplyDeleteTask(this).execute();
    }

    @Override
    public void negativeClick() {

    }
}
