/*
 * Handles the copy and delete menu for a comment or reply: item 0 copies the text and shows a
 * toast, and item 1 asks the activity for delete confirmation.
 */
package com.midenix.meila.home.video;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class ReplyMenuClickListener implements DialogInterface.OnClickListener {
	final String content, type, parentSlug, commentSlug;
	final AbsVideoOperateActivity activity;

	ReplyMenuClickListener(AbsVideoOperateActivity activity, String text, String commentType, String parent, String slug) {
		this.activity = activity;
		this.content = text;
		this.type = commentType;
		this.parentSlug = parent;
		this.commentSlug = slug;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) { // 复制
			ToastUtil.copyTextToClipboard(activity.currentActivity, content);
			ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
		} else if (which == 1) {
			// For the exact type "videocommentreply" the parent slug goes first and the reply's
			// own slug second; any other type passes its own slug with no parent.
			if ("videocommentreply".equals(type))
				activity.showDeleteConfirm(parentSlug, commentSlug, type);
			else
				activity.showDeleteConfirm(commentSlug, null, type);
		}
	}
}
