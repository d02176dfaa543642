/*
 * Connects the shared comment keyboard to the activity: clicks on its praise button and OK button
 * are passed unchanged to the matching activity methods.
 */
package com.midenix.meila.home.video;

import com.midenix.meila.widget.MeilaCommonKeyBoard;

class VideoOperateKeyboardListener implements MeilaCommonKeyBoard.KeyBoardCallback {
	final AbsVideoOperateActivity activity;

	VideoOperateKeyboardListener(AbsVideoOperateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClickPraiseBtn() {
		activity.onClickPraiseBtn();
	}

	@Override
	public void onClickOkBtn() {
		activity.onClickOkBtn();
	}
}
