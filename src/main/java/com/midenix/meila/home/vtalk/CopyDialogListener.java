/*
 * Copies the captured text to the clipboard when the first dialog item is chosen; any other item
 * is ignored.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.util.ToastUtil;

class CopyDialogListener implements DialogInterface.OnClickListener {
    final HuatiPinglunDetailActivity activity;
    final String text;

    CopyDialogListener(HuatiPinglunDetailActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
        }
    }
}
