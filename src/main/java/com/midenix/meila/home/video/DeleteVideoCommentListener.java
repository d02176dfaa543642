/*
 * On confirmation, deletes a top-level comment by calling deleteComment with the stored slug, no
 * parent slug and the fixed "videocomment" type; cancelling does nothing.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteVideoCommentListener implements UnifyPopupDialog.UnifyPopupCallback {
	final String commentSlug;
	final AbsVideoOperateActivity activity;

	DeleteVideoCommentListener(AbsVideoOperateActivity activity, String slug) {
		this.activity = activity;
		this.commentSlug = slug;
	}

	@Override
	public void positiveClick() {
		activity.deleteComment(commentSlug, null, "videocomment");
	}

	@Override
	public void negativeClick() {
	}
}
