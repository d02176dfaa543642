/*
 * Action-button handler for a CheckRewardDialog that logs the dialog info's button text. It then
 * jumps to the info's target from the dialog's activity and dismisses the dialog.
 */
package com.midenix.meila.user;

import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.bean.MeilaJump;

class CheckRewardActionListener implements View.OnClickListener {
	final CheckRewardDialog dialog;

	CheckRewardActionListener(CheckRewardDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		StatFunctions.log_click_checkinprizepop_button(dialog.info.button);
		MeilaJump.jump(dialog.activity, dialog.info.jump_data, dialog.info.jump_label);
		dialog.dismiss();
	}
}
