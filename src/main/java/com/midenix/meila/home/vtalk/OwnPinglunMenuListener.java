/*
 * Handles the menu choice for one's own item on the detail screen. It either copies the item's
 * text with a hint toast or starts the delete that fits the item's type.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;
import android.text.TextUtils;
import com.midenix.meila.R;
import com.midenix.meila.home.vtalk.AbsHuatiOperateActivity.VtalkTargetType;
import com.midenix.meila.util.ToastUtil;

/**
 * The long-press menu on one's own text: item 0 copies it, item 1 deletes the topic, the reply or
 * the comment, by type.
 */
class OwnPinglunMenuListener implements DialogInterface.OnClickListener {
    final HuatiDetailActivity activity;
    final String copyText;
    final VtalkTargetType type;
    /**
     * Slug of the comment that a reply belongs to; only the reply branch reads it.
     */
    final String pinglunSlug;
    final String itemSlug;

    OwnPinglunMenuListener(HuatiDetailActivity activity, String copyText, VtalkTargetType type, String pinglunSlug, String itemSlug) {
        this.activity = activity;
        this.copyText = copyText;
        this.type = type;
        this.pinglunSlug = pinglunSlug;
        this.itemSlug = itemSlug;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            // Empty text skips both the copy and its hint toast.
            if (!TextUtils.isEmpty(copyText)) {
                ToastUtil.copyTextToClipboard(activity.currentActivity, copyText);
                ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
            }
        } else if (which == 1) {
            // The topic itself goes through a confirmation dialog first. A reply is deleted with
            // its comment's slug and its own slug. Every other type is treated as a comment and
            // deleted by its slug, with false as the second argument.
            if (type == VtalkTargetType.vtalk)
                activity.showDeleteHuatiDialog();
            else if (type == VtalkTargetType.vtalkcommentreply)
                activity.doDeleteHuatiPinglunHuifu(pinglunSlug, itemSlug);
            else
                activity.doDeleteHuatiPinglun(itemSlug, false);
        }
    }
}
