package com.midenix.meila.user;

import android.view.View;

/**
 * The report button asks to confirm a report of the shown user; a report needs a login.
 */
class ReportButtonListener implements View.OnClickListener {
	final UserOtherInfoShowActivity activity;

	ReportButtonListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a login the confirm dialog is not shown.
		if (activity.checkUserLogin(null)) {
			activity.doReportUser();
		}
	}
}
