/*
 * Close-button handler for a CheckRewardDialog that logs the click under a fixed button label and
 * then dismisses the dialog.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;

class CheckRewardCloseListener implements View.OnClickListener {
	final CheckRewardDialog dialog;

	CheckRewardCloseListener(CheckRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		StatFunctions.log_click_checkinprizepop_button("关闭");
		dialog.dismiss();
	}
}
