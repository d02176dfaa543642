/*
 * Image upload callback for the topic keyboard. Success moves on through getShareBar. Upload
 * failure clears the comment in-progress flag and closes the progress dialog, while rotation
 * failure only closes the dialog.
 */
package com.midenix.meila.home.vtalk;

import com.midenix.meila.widget.MeilaTopicKeyBoard;

class HuatiKeyBoardListener implements MeilaTopicKeyBoard.ImageUploadCallback {
	final AbsHuatiOperateActivity activity;

	HuatiKeyBoardListener(AbsHuatiOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void OnOK() {
		this.activity.getShareBar();
	}

	@Override
	public void OnFailed() {
		this.activity.isPinglunInProgress = false;
		this.activity.dismissProgressDlg();
	}

	@Override
	public void OnRotateFailed() {
		this.activity.dismissProgressDlg();
	}
}
