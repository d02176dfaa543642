/*
 * Handles a choice from the pinglun options dialog: the first item copies the text to the
 * clipboard and toasts a hint, the second asks the activity to delete the pinglun with pinglunId.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class HuatiPinglunDialogListener implements DialogInterface.OnClickListener {
    private final AbsHuatiOperateActivity activity;
    private final String text;
    private final String pinglunId;

    HuatiPinglunDialogListener(AbsHuatiOperateActivity absHuatiOperateActivity, String text, String pinglunId) {
        this.activity = absHuatiOperateActivity;
        this.text = text;
        this.pinglunId = pinglunId;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the index of the chosen list item; any index other than 0 or 1 is ignored.
        if (which == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
            ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
        } else if (which == 1) {
            activity.doDeleteHuatiPinglun(pinglunId, false);
        }
    }
}
