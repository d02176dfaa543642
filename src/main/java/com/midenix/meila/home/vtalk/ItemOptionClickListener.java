/*
 * Dialog click handler that holds an item's text, target type and slug, all fixed at construction,
 * so the chosen option can act on that item.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ItemOptionClickListener implements DialogInterface.OnClickListener {
    final AbsHuatiOperateActivity activity;
    final AbsHuatiOperateActivity.VtalkTargetType action;
    final String slug;
    final String text;

    /**
     * text is what gets copied; action and slug are what reportItem receives.
     */
    ItemOptionClickListener(AbsHuatiOperateActivity activity, String text,
                            AbsHuatiOperateActivity.VtalkTargetType action, String slug) {
        this.activity = activity;
        this.text = text;
        this.action = action;
        this.slug = slug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 copies the text to the clipboard; item 1 reports the target, worded by its type.
        if (which == 0) {
            ToastUtil.copyTextToClipboard(this.activity.currentActivity, this.text);
            ToastUtil.displayToastWithImg(this.activity.currentActivity, R.string.toast_huati_copy_hint);
        } else if (which == 1) {
            // Any other index does nothing.
            this.activity.reportItem(this.action, this.slug);
        }
    }
}
