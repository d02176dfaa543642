/*
 * Handles the copy or delete dialog for the topic itself, a comment or a comment reply. Position 0
 * copies non-empty copyText. Position 1 routes the delete by operateType: vtalk asks for topic
 * delete confirmation, vtalkcommentreply deletes a reply by comment and reply id, and any other
 * type deletes a comment.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity.VtalkTargetType;
import com.midenix.meila.util.ToastUtil;

class DeleteOrCopyDialogListener implements DialogInterface.OnClickListener {
    final TopicDetailActivity activity;
    final String copyText;
    final String huifuId;
    final String pinglunId;
    final VtalkTargetType operateType;

    DeleteOrCopyDialogListener(TopicDetailActivity activity, String copyText, VtalkTargetType operateType, String pinglunId, String huifuId) {
        this.activity = activity;
        this.copyText = copyText;
        this.operateType = operateType;
        this.pinglunId = pinglunId;
        this.huifuId = huifuId;
    }

    public void onClick(DialogInterface dialogInterface, int pos) {
        if (pos == 0) {
            if (!TextUtils.isEmpty(copyText)) {
                ToastUtil.copyTextToClipboard(activity.currentActivity, copyText);
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
            }
        } else if (pos == 1) {
            // Types are compared by enum name, so operateType must not be null when position 1 is
            // chosen.
            if (VtalkTargetType.vtalk.name().equals(operateType.name())) {
                activity.showDeleteConfirm();
            } else if (VtalkTargetType.vtalkcommentreply.name().equals(operateType.name())) {
                activity.doDeleteHuatiPinglunHuifu(pinglunId, huifuId);
            } else {
                // In this branch the id to delete is taken from huifuId, not pinglunId.
                activity.doDeleteHuatiPinglun(huifuId, false);
            }
        }
    }
}
