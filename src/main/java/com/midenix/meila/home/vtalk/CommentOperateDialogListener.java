/*
 * Handles a choice from a comment's action dialog, acting on one comment id captured at
 * construction together with its text, deletability and featured state. The activity supplies the
 * clipboard context and the delete, report and setTopComments operations.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity.VtalkTargetType;
import com.midenix.meila.util.ToastUtil;

/**
 * Item 0 copies; item 1 deletes when deletable, else operates on the comment; item 2 passes the
 * comment's current featured state to setTopComments.
 */
class CommentOperateDialogListener implements DialogInterface.OnClickListener {
    final String commentId;
    final boolean deletable;
    final boolean isTop;
    final AbsHuatiOperateActivity activity;
    final String copyText;

    CommentOperateDialogListener(AbsHuatiOperateActivity activity, String copyText, boolean deletable, String commentId, boolean isTop) {
        this.activity = activity;
        this.copyText = copyText;
        this.deletable = deletable;
        this.commentId = commentId;
        this.isTop = isTop;
    }

    public void onClick(DialogInterface dialogInterface, int pos) {
        // Positions other than 0, 1 and 2 are ignored.
        if (pos == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, copyText);
            ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
        } else if (pos == 1) {
            // A comment that is not deletable goes to the report path with target type
            // vtalkcomment instead.
            if (deletable) {
                activity.doDeleteHuatiPinglun(commentId, false);
            } else {
                activity.reportItem(VtalkTargetType.vtalkcomment, commentId);
            }
        } else if (pos == 2) {
            // isTop is the featured state as it was when the dialog was built, not a value read
            // again here.
            activity.setTopComments(commentId, isTop);
        }
    }
}
