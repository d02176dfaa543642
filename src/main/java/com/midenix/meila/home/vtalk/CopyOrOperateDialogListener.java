/*
 * Handles a two-item dialog for an item that is not a comment: position 0 copies copyText with a
 * hint toast, and position 1 reports the item using the target type and id given at construction.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity.VtalkTargetType;
import com.midenix.meila.util.ToastUtil;

class CopyOrOperateDialogListener implements DialogInterface.OnClickListener {
    final TopicDetailActivity activity;
    final String copyText;
    final String itemId;
    final VtalkTargetType operateType;

    CopyOrOperateDialogListener(TopicDetailActivity activity, String copyText, VtalkTargetType operateType, String id) {
        this.activity = activity;
        this.copyText = copyText;
        this.operateType = operateType;
        this.itemId = id;
    }

    public void onClick(DialogInterface dialogInterface, int pos) {
        if (pos == 0) {
            // An empty or null copyText skips both the copy and the toast, so no hint appears when
            // there is nothing to copy.
            if (!TextUtils.isEmpty(copyText)) {
                ToastUtil.copyTextToClipboard(activity.currentActivity, copyText);
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
            }
        } else if (pos == 1) {
            activity.reportItem(operateType, itemId);
        }
    }
}
