/*
 * Handles the two-item dialog shown for a long press: copying text to the clipboard with a
 * confirmation toast, or filing a report through the activity. copyText and payload are fixed at
 * construction, so each dialog needs its own listener.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity.VtalkTargetType;
import com.midenix.meila.util.ToastUtil;

/**
 * Item 0 copies the text; item 1 acts on the payload as a vtalk comment. Other positions do
 * nothing.
 */
class CopyOrReportDialogListener implements DialogInterface.OnClickListener {
    final AbsHuatiOperateActivity activity;
    final String copyText;
    final String payload;

    CopyOrReportDialogListener(AbsHuatiOperateActivity activity, String copyText, String payload) {
        this.activity = activity;
        this.copyText = copyText;
        this.payload = payload;
    }

    public void onClick(DialogInterface dialogInterface, int pos) {
        if (pos == 0) {
            // The fixed copy hint is toasted after the clipboard write.
            ToastUtil.copyTextToClipboard(activity.currentActivity, copyText);
            ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
        } else if (pos == 1) {
            // The payload is passed as the target id, typed as a vtalkcomment whatever it came
            // from.
            activity.reportItem(VtalkTargetType.vtalkcomment, payload);
        }
    }
}
