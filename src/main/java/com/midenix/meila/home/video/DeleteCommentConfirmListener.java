/*
 * Confirmation callback for deleting a comment: a positive click hands the stored comment slug,
 * parent slug and type unchanged to the activity's deleteComment, and a negative click does
 * nothing.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class DeleteCommentConfirmListener implements UnifyPopupDialog.UnifyPopupCallback {
	final String commentSlug, parentSlug, commentType;
	final AbsVideoOperateActivity activity;

	DeleteCommentConfirmListener(AbsVideoOperateActivity activity, String comment, String parent, String type){
		this.activity = activity;
		this.commentSlug = comment;
		this.parentSlug = parent;
		this.commentType = type;
	}

	@Override
	public void positiveClick() {
		activity.deleteComment(commentSlug, parentSlug, commentType);
	}

	@Override
	public void negativeClick() {
	}
}
