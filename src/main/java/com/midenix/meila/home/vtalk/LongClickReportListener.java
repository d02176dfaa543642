/*
 * Keeps the text together with the report target's type and slug. Entry 0 copies the text, entry 1
 * passes type and slug to the activity's showReportDialog, and other indices are ignored.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import com.midenix.meila.util.ToastUtil;

/**
 * The long-press menu on someone else's text: item 0 copies it, item 1 asks whether to report it.
 */
class LongClickReportListener implements DialogInterface.OnClickListener {
    final HuatiOtherUserPinglunListActivity activity;
    final String text;
    /**
     * A report type from HuatiPinglunDetailActivity, passed on unchanged.
     */
    final HuatiPinglunDetailActivity.ReportType type;
    final String slug;

    LongClickReportListener(HuatiOtherUserPinglunListActivity activity, String text, HuatiPinglunDetailActivity.ReportType type, String slug) {
        this.activity = activity;
        this.text = text;
        this.type = type;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0)
            ToastUtil.copyTextToClipboard(activity.currentActivity, text);
        else if (which == 1)
            activity.showReportDialog(type, slug);
    }
}
