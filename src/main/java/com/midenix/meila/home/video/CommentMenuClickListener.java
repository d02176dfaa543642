/*
 * Handles the two-item menu on a comment: item 0 copies the stored text to the clipboard and shows
 * a toast, and item 1 asks the activity to confirm a report. The report targets the comment slug
 * when the type is "videocomment" (case ignored) and the reply slug for any other type; the
 * callback is passed through unchanged.
 */
package com.midenix.meila.home.video;

import android.content.DialogInterface;

import com.midenix.meila.R;
import com.midenix.meila.util.ToastUtil;

class CommentMenuClickListener implements DialogInterface.OnClickListener {
	final String content, type, commentSlug, replySlug;
	final AbsVideoOperateActivity.CommentType callback;
	final AbsVideoOperateActivity activity;

	CommentMenuClickListener(AbsVideoOperateActivity activity, String text, String commentType, AbsVideoOperateActivity.CommentType cb, String comment, String reply) {
		this.activity = activity;
		this.content = text;
		this.type = commentType;
		this.callback = cb;
		this.commentSlug = comment;
		this.replySlug = reply;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) { // 复制
			ToastUtil.copyTextToClipboard(activity.currentActivity, content);
			ToastUtil.displayToastWithImg(activity.currentActivity, R.string.toast_huati_copy_hint);
		} else if (which == 1) { // 举报
			if (type.equalsIgnoreCase("videocomment"))
				activity.showReportConfirm(callback, commentSlug);
			else
				activity.showReportConfirm(callback, replySlug);
		}
	}
}
