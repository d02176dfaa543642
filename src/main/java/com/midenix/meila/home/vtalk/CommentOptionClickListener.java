/*
 * Handles the two-item option dialog for a comment or reply. Item 0 copies the text to the
 * clipboard and shows a hint toast. Item 1 deletes, and the target type decides which delete the
 * activity runs.
 */
package com.midenix.meila.home.vtalk;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class CommentOptionClickListener implements DialogInterface.OnClickListener {
	final AbsHuatiOperateActivity activity;
	final AbsHuatiOperateActivity.VtalkTargetType action;
	final String parentSlug;
	final String slug;
	final String text;

	CommentOptionClickListener(AbsHuatiOperateActivity activity, String text,
							   AbsHuatiOperateActivity.VtalkTargetType action, String parentSlug, String slug) {
		this.activity = activity;
		this.text = text;
		this.action = action;
		this.parentSlug = parentSlug;
		this.slug = slug;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			ToastUtil.copyTextToClipboard(this.activity.currentActivity, this.text);
			ToastUtil.displayToastWithImg(this.activity.currentActivity, R.string.toast_huati_copy_hint);
			return;
		}
		// Any index other than 0 or 1 is ignored.
		if (which != 1) {
			return;
		}
		// Types are compared by name. A vtalk target is never deleted here. A vtalkcommentreply
		// deletes the reply by its parent slug and own slug, and any other type deletes the
		// comment by slug with false.
		if (!AbsHuatiOperateActivity.VtalkTargetType.vtalk.name().equals(this.action.name())) {
			if (AbsHuatiOperateActivity.VtalkTargetType.vtalkcommentreply.name().equals(this.action.name())) {
				this.activity.doDeleteHuatiPinglunHuifu(this.parentSlug, this.slug);
			} else {
				this.activity.doDeleteHuatiPinglun(this.slug, false);
			}
		}
	}
}
