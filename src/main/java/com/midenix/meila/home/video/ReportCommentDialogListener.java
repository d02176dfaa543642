/*
 * Confirmation callback for reporting a comment. A positive click shows a progress dialog, passing
 * false as its second argument, and starts a ReportTask built from this listener, which carries
 * the target slug and callback. Cancelling does nothing.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.R;
import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class ReportCommentDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
	final String slug;
	final AbsVideoOperateActivity.CommentType callback;
	final AbsVideoOperateActivity activity;

	ReportCommentDialogListener(AbsVideoOperateActivity activity, AbsVideoOperateActivity.CommentType cb, String reportSlug) {
		this.activity = activity;
		this.callback = cb;
		this.slug = reportSlug;
	}

	@Override
	public void positiveClick() {
		activity.currentActivity.showProgressDlg(activity.currentActivity.getResources().getString(R.string.jubao_ing), false);
		new ReportTask(this).execute();
	}

	@Override
	public void negativeClick() {
	}
}
