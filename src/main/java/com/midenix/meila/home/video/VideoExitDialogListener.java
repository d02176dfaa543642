/*
 * Exit confirmation callback: a positive click leaves through the activity's back method, and a
 * negative click keeps the user on the screen.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.dialog.UnifyPopupDialog;

class VideoExitDialogListener implements UnifyPopupDialog.UnifyPopupCallback {
	final VideoDetailActivity activity;

	VideoExitDialogListener(VideoDetailActivity activity) {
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
