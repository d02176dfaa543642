/*
 * Dialog callback for the comment screen: confirming leaves through the activity's back method,
 * while cancelling does nothing and leaves the user on the page.
 */
package com.midenix.meila.user.cosmeticbag;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class BackDialogCallback implements UnifyPopupDialog.UnifyPopupCallback {
	final ProductWriteCommentUsedActivity activity;

	BackDialogCallback(ProductWriteCommentUsedActivity activity) {
		this.activity = activity;
	}

	@Override
	public void positiveClick() {
		activity.back();
	}

	@Override
	public void negativeClick() {
	}
}
