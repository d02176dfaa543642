/*
 * Handles the jump button of the Dafen dialog. It logs stat code 1, closes the dialog, stores the
 * current time under "dafen timestamp" and increments "dafen count", then calls
 * UserNotLoginActivity.jumpToDafen when the context is an Activity.
 */
package com.midenix.meila.widget.dialog;

import android.app.Activity;
import android.view.View;

import com.meila.datastatistics.biz.StatFunctions;
import com.midenix.meila.user.UserNotLoginActivity;
import com.midenix.meila.util.PrefUtil;

class DafenJumpClickListener implements View.OnClickListener {
	final DafenDialog dialog;
	DafenJumpClickListener(DafenDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		StatFunctions.log_click_starpop_button(1L);
		dialog.dismiss();
		// A missing count reads as 0, so the first tap stores "1".
		int count = PrefUtil.loadInt("dafen count", 0);
		PrefUtil.save("dafen timestamp", System.currentTimeMillis() + "");
		PrefUtil.save("dafen count", String.valueOf(count + 1));
		//跳转到评分页面
		if (dialog.context != null && dialog.context instanceof Activity) {
			UserNotLoginActivity.jumpToDafen((Activity) dialog.context);
		}

	}
}
