/*
 * Holds the pressed item's text and copies it to the clipboard when entry 0 is chosen; any other
 * entry does nothing.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import com.midenix.meila.util.ToastUtil;

/**
 * The long-press menu on one's own text: item 0 copies it.
 */
class LongClickCopyListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;
    final String text;

    LongClickCopyListener(HuatiOtherUserPinglunListActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0)
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
    }
}
