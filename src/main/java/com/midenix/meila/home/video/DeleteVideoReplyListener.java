/*
 * On confirmation, calls deleteComment with the comment slug as the first argument, the reply slug
 * as the second and the fixed "videocommentreply" type; cancelling does nothing.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteVideoReplyListener implements UnifyPopupDialog.UnifyPopupCallback {
	final String commentSlug, replySlug;
	final AbsVideoOperateActivity activity;

	DeleteVideoReplyListener(AbsVideoOperateActivity activity, String commS, String replyS) {
		this.activity = activity;
		this.commentSlug = commS;
		this.replySlug = replyS;
	}

	@Override
	public void positiveClick() {
		activity.deleteComment(commentSlug, replySlug, "videocommentreply");
	}

	@Override
	public void negativeClick() {
	}
}
