/*
 * Confirmation callback for deleting a comment or a floor. On confirm it shows a progress dialog
 * and starts CommentDeleteTask, which reads commentId, isFloor and group from this listener.
 */
package com.midenix.meila.home.vtalk.deletion;

import com.midenix.meila.R;
import com.midenix.meila.menu.BaseActivityGroup;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class CommentDeleteDialogListener implements UnifyPopupDialog.UnifyPopupCallback{
    TopicCommentDeleter outer;
    BaseActivityGroup group;
    String commentId;
    /**
     * True for a floor and false for a comment; the task uses it to pick the toast texts.
     */
    boolean isFloor;

    CommentDeleteDialogListener(TopicCommentDeleter outer, BaseActivityGroup group, String commentId, boolean isFloor){
        this.outer = outer;
        this.group = group;
        this.commentId = commentId;
        this.isFloor = isFloor;
    }

    @Override
    public void positiveClick() {
        group.showProgressDlg(group.getString(R.string.huati_delete_ing), false);
        new CommentDeleteTask(this).execute();
    }

    @Override
    public void negativeClick() {

    }
}
