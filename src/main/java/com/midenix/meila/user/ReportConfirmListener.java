/*
 * Closes the dialog before starting the report task, so the request runs with the dialog already
 * gone.
 */
package com.midenix.meila.user;

import android.content.DialogInterface;

/**
 * Confirming the report sends it.
 */
class ReportConfirmListener implements DialogInterface.OnClickListener {
	final UserOtherInfoShowActivity activity;

	ReportConfirmListener(UserOtherInfoShowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.doReportUserTask();
	}
}
